/*
 * Turns incoming Firebase Cloud Messaging messages into system notifications that open the Names
 * activity when tapped. onMessageReceived first builds the PendingIntent and stores it in a field
 * that both display paths read. Data payloads are only logged, and only messages carrying a
 * notification payload are shown. On Android O and later it delegates to issueNotification, which
 * registers a channel and then posts under a fixed id. Older versions build the notification
 * inline, with lights, vibration and sound, under a random id.
 */
package com.project.baby.name.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.project.baby.name.R;
import com.project.baby.name.activities.Names;

import java.util.Objects;
import java.util.Random;

public class MyFireBaseMessagingService extends FirebaseMessagingService {


    /**
     * Assigned only in onMessageReceived, so issueNotification depends on that method having run
     * first.
     */
    PendingIntent pendingIntent;
    /**
     * Used only on the pre-O path.
     */
    Notification notification;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Intent intent = new Intent(getBaseContext(), Names.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every message reuse one PendingIntent
        // instead of creating a new one.
        pendingIntent = PendingIntent.getActivity(getBaseContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);


        // Data-only messages end here and show nothing.
        if (remoteMessage.getData().size() > 0) {
            Log.d("notification", "Message data payload: " + remoteMessage.getData());
        }

        if (remoteMessage.getNotification() != null) {
            Log.d("notification", "Message Notification Body: " + remoteMessage.getNotification().getBody());


            String value = Objects.requireNonNull(remoteMessage.getNotification()).getBody();
            // A message without a title throws NullPointerException here, so nothing is shown; a
            // missing body is passed on as null.
            String title = Objects.requireNonNull(remoteMessage.getNotification().getTitle());

            Random ran = new Random();





            // O and later require a channel, which issueNotification sets up before posting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                issueNotification(value,title);
            } else {

                // Channel ids are ignored before O, so this id needs no registered channel.
                notification = new NotificationCompat.Builder(getApplicationContext(), "com.example.channel")
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.notification_icon)
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.notification_large))
                        .setTicker("ticker value")
                        .setAutoCancel(true)
                        .setColor(getResources().getColor(R.color.colorPrimaryDark))
                        .setPriority(8)
                        .setContentTitle(title)
                        .setContentText(value)
                        .build();

                // ORing keeps the flags the builder already set and adds auto-cancel and lights.
                notification.flags = notification.flags | Notification.FLAG_AUTO_CANCEL | Notification.FLAG_SHOW_LIGHTS;
                notification.defaults |= Notification.DEFAULT_VIBRATE;
                notification.defaults |= Notification.DEFAULT_SOUND;
                notification.ledARGB = 0xFFFFA500;
                notification.ledOnMS = 800; //Set led blink
                notification.ledOffMS = 1000; //Set led blink

                NotificationManager manager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                // Ids fall in 0 to 124; when two ids collide, the newer notification replaces the
                // older one.
                int notificationIdentifier = ran.nextInt(125);
                manager.notify(notificationIdentifier, notification);


                Log.i("notification", "Notifications sent.");
            }

        }
    }


    /**
     * Registers channel CHANNEL_1 with high importance; calling this on every message does not
     * duplicate it, because the system keeps one channel per id.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    void makeNotificationChannel() {
        // Create a notification channel for O+
        NotificationChannel notificationChannel = new NotificationChannel("CHANNEL_1", "Example channel", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setShowBadge(true);
        NotificationManager manager = (NotificationManager) this.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        manager.createNotificationChannel(notificationChannel);
    }


    public void issueNotification(String messageBody, String messageTitle) {
        // Requires Android O
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            makeNotificationChannel();
        }

        // Building the notification
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(getApplicationContext(), "com.project.baby.name");
        // setChannelId overrides the id given to the builder constructor, so the notification uses
        // CHANNEL_1, the channel makeNotificationChannel registers.
        notificationBuilder
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.notification_icon)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.notification_large))
                .setColor(Color.GREEN)
                .setTicker("Baby Name")
                .setAutoCancel(true)
                .setChannelId("CHANNEL_1")
                .setContentTitle(messageTitle)
                .setContentText(messageBody)
                .build();

        // Issuing the notification
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // With the fixed id 1, each new message replaces the previous notification on O and later,
        // whereas the random ids below O let several notifications show at once.
        notificationManager.notify(1, notificationBuilder.build());
        Log.d("Notification", "Oreo Notification sent");
    }



}
