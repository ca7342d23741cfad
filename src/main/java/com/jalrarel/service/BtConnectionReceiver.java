/*
 * Routes Bluetooth link events from the connection layer to the owning MainService. Each broadcast
 * carries an event type and an optional byte payload. Incoming payloads go to handleData. Connect
 * and disconnect update the service's connected flag and send follow-up broadcasts. Map requests
 * open or drive the remote camera or the map player, and version requests get an FP version reply.
 * Other actions and unknown types do nothing.
 */
package com.jalrarel.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalrarel.util.AppLog;
import com.jalrarel.btconnection.BtConnection;
import com.jalrarel.remotecamera.RemoteCamera;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

class BtConnectionReceiver extends BroadcastReceiver {

    final MainService service;

    BtConnectionReceiver(MainService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only this action is handled. A missing type extra reads as 0 and falls to the default
        // branch. The data extra can be null for event types that carry no payload.
        if ("com.jalrarel.connection.BT_CONNECTION_CHANGED".equals(action)) {
            int extraType = intent.getIntExtra("EXTRA_TYPE", 0);
            byte[] data = intent.getByteArrayExtra("EXTRA_DATA");
            AppLog.log("MainService", "onReceive(), extraType=" + extraType);
            switch (extraType) {
                    // Type 4 passes the raw payload to the service. An IOException from handling
                    // it is printed and swallowed, so one bad packet does not stop later
                    // broadcasts.
                    case 4:
                        try {
                            service.handleData(data);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 1:
                        service.setConnected(false);
                        service.handleConnected();
                        // After the service's connect handling, this broadcast asks sports-data
                        // listeners to fetch data over the new link.
                        Intent sportsIntent = new Intent();
                        sportsIntent.setAction("GetSportsDataRequst");
                        service.sendBroadcast(sportsIntent);
                        AppLog.log("MainService", "wwj>>>Sportsdata.GET_SPORTS_DATA_ACTION");
                        break;
                    // Type 2 is treated as a disconnect. It tells map listeners with a DISCONNECT
                    // extra, closes the remote camera, clears the connected flag and closes the
                    // sports screen if it is showing.
                    case 2:
                        Intent disconIntent = new Intent();
                        disconIntent.setAction("com.jalrarel.map.BT_MAP_COMMAND_ARRIVE");
                        disconIntent.putExtra("DISCONNECT", "DISCONNECT");
                        MainService.instance.sendBroadcast(disconIntent);
                        
                        Intent sendIntent = new Intent("com.jalrarel.RemoteCamera.EXIT");
                        context.sendBroadcast(sendIntent); // 发送退出remotecamera的广播
                        service.setConnected(false);
                        //如果当前正在运动界面，关闭运动界面                                             
                        if(service.isSportsActivityActive())
                        {
                            final Intent stopSportsIntent = new Intent(); //发送断开连接的广播
                            stopSportsIntent.setAction("BTConnectLostRefreshSportsActivity");
                            service.sendBroadcast(stopSportsIntent);                                  
                        }   
                        // Cleared on every disconnect, so the band flag must be set again by a
                        // version_data command on the next link.
                        BtConnection.IS_BAND_VERSION = false;
                        break;
                    // Type 5 payloads are UTF-8 text whose first space-separated token is an
                    // integer sub-command. For example, "2 x" broadcasts a camera capture and "1
                    // x" opens the camera screen in a new task. A null payload is ignored.
                    case 5:
                        AppLog.log("MainService", "MAP REQUEST ARRIVE");
                        if (data == null) {
                            break;
                        }
                        try {
                            String mapCommand = new String(data, "UTF-8");
                            // A non-numeric or empty first token throws NumberFormatException,
                            // which the catch below prints, so the command is dropped.
                            int mapType = Integer.valueOf(mapCommand.split(" ")[0]);
                            switch (mapType) {
                                case 1: // open the remote camera
                                    Intent cameraIntent = new Intent(context, RemoteCamera.class);
                                    cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(cameraIntent);
                                    break;
                                case 2: // take a picture
                                    context.sendBroadcast(new Intent("com.jalrarel.RemoteCamera.CAPTURE"));
                                    break;
                                // Sub-command 8 replies "1" and creates the map player only if
                                // none exists yet, so repeated requests reuse one player.
                                case 8:
                                    service.sendMapCommand("1");
                                    if(service.mapPlayer == null){
                                        service.initMapPlayer();
                                    }
                                    break;

                                default:
                                    break;
                            }
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                        break;
                    // Type 6 asks the service to send back its FP version.
                    case 6:
                        AppLog.log("MainService", "MAP TYPE_GET_FP_VERSION ARRIVE");
                        service.sendFpVersion();
                        break;
                    default:
                        break;
            }
        }
    }

}
