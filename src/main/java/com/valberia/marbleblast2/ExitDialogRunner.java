/*
 * Runnable that shows dialog 101, the error dialog built in GameApp.onCreateDialog.
 */
package com.valberia.marbleblast2;

final class ExitDialogRunner implements Runnable{
	
	final GameApp app;
	
	ExitDialogRunner(GameApp gameApp){
		this.app = gameApp;
	}
	@Override
	public void run(){
        app.showDialog(101);
	}
}
