/*
 * Runs on a worker thread to load step-record commands into the service's sportsData. Then, if the
 * sports screen is active, it rebroadcasts the original payload so the screen refreshes. The
 * broadcast comes after loading finishes, so the screen reads the new records. It reaches the
 * service through the receiver that created it.
 */
package com.jalrarel.service;

import android.content.Intent;

class CommandTask implements Runnable {

    private final String[] commands;

    private final byte[] data;

    final CommandReceiver receiver;

    CommandTask(CommandReceiver receiver, String[] cmds, byte[] data) {
        this.receiver = receiver;
        this.commands = cmds;
        this.data = data;
    }

    public void run() {
        this.receiver.service.sportsData.loadServerRecords(this.commands);
        if(this.receiver.service.isSportsActivityActive()){
            Intent refreshIntent=new Intent(); 
            refreshIntent.putExtra("EXTRA_DATA", this.data);//传送的是信息
            refreshIntent.setAction("RefreshSportsActivitydata");   
            this.receiver.service.sendBroadcast(refreshIntent);
        }    
    }
}
