package com.dorvolix.lemonadestand;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts a notification that opens the purchase screen, with the back stack declared for that
 * screen.
 */
public class ClaimStarsNotificationReceiver extends BroadcastReceiver {
		
	public ClaimStarsNotificationReceiver() {
		
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public void onReceive(Context context, Intent intent) {
		// Below API 16 the broadcast is ignored and no notification is shown.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
			.setAutoCancel(true)
    		.setSmallIcon(R.drawable.small_star)
    		.setContentTitle("Claim Star Power")
    		.setContentText("More Star Power is waiting to be claimed!");
			// Creates an Intent for the Activity
			Intent resultIntent = new Intent(context, PurchaseUpgradeGoogle.class);
			// The stack builder object will contain an artificial back stack for the
			// started Activity.
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
			// Adds the back stack for the Intent (but not the Intent itself)
			stackBuilder.addParentStack(PurchaseUpgradeGoogle.class);
			// Adds the Intent that starts the Activity to the top of the stack
			stackBuilder.addNextIntent(resultIntent);
			// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, replacing its
			// extras on each broadcast.
			PendingIntent resultPendingIntent =
			        stackBuilder.getPendingIntent(
			            0,
			            PendingIntent.FLAG_UPDATE_CURRENT
			        );
			mBuilder.setContentIntent(resultPendingIntent);
			// Because the id is always 0, a repeat broadcast replaces the shown notification and
			// never adds a second one.
			NotificationManager mNotificationManager =
			    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// the id allows the notification to be updated later on
			mNotificationManager.notify(0, mBuilder.build());
		}
	}
	
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void buildClaimStarsNotification() {
	}
}
