// androidx.core's NotificationCompat.Builder under the names its fields have here: a thin builder
// whose build() hands every field on to NotificationCompat.Builder.
package compat;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;
import androidx.core.app.NotificationCompat;

public class NotificationBuilder {
    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public Bundle extras;
    public PendingIntent contentIntent;
    public CharSequence contentTitle, subText, contentText;
    public int badgeIconType, color, groupAlertBehavior, number, priority, progressMax, progress, visibility;
    public boolean colorized, colorizedSet, groupSummary, localOnly, progressIndeterminate, usesChronometer;
    public boolean showWhen = true;
    public String category, groupKey, shortcutId, sortKey;
    public CharSequence[] remoteInputHistory;
    public long timeoutAfter;

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    public void setFlag(int mask, boolean value) {
        notification.flags = value ? notification.flags | mask : notification.flags & ~mask;
    }

    /** NotificationCompat's cap on a text's length. */
    public static CharSequence limitLength(CharSequence text) {
        return text != null && text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    /**
     * Actions, a style, a large icon and custom views have no field here, so build() never puts
     * them on the notification it returns. NotificationCompat.Builder, by contrast, has addAction,
     * setStyle, setLargeIcon and custom-view setters.
     */
    public Notification build() {
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId)
            .setContentTitle(contentTitle).setContentText(contentText).setSubText(subText)
            .setContentIntent(contentIntent).setDeleteIntent(notification.deleteIntent)
            .setBadgeIconType(badgeIconType).setCategory(category).setColor(color).setGroup(groupKey)
            .setGroupAlertBehavior(groupAlertBehavior).setGroupSummary(groupSummary)
            .setRemoteInputHistory(remoteInputHistory).setLocalOnly(localOnly).setNumber(number)
            .setPriority(priority).setProgress(progressMax, progress, progressIndeterminate)
            .setShortcutId(shortcutId).setSortKey(sortKey).setShowWhen(showWhen).setTimeoutAfter(timeoutAfter)
            .setUsesChronometer(usesChronometer).setVisibility(visibility).setWhen(notification.when)
            .setSmallIcon(notification.icon, notification.iconLevel).setTicker(notification.tickerText)
            .setVibrate(notification.vibrate).setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
            .setDefaults(notification.defaults).addExtras(extras != null ? extras : new Bundle());
        if (colorizedSet) b.setColorized(colorized);
        if (notification.sound != null) b.setSound(notification.sound);
        Notification built = b.build();
        built.flags |= notification.flags;
        return built;
    }
}
