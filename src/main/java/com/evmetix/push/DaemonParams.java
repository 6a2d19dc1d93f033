package com.evmetix.push;

/**
 * The push daemon's settings, chained by the app and read by DaemonManager.
 */
public class DaemonParams {
	int[] dataArray;
	long intervalTime;
	int mode;
	boolean bootUp;
	int notificationSmallIcon;
	Class<?> penddingTargetComponent;
	boolean keepAlive;
	int title;

	/**
	 * @param dataArray the reminders' string resources, one of which each notification shows
	 */
	public DaemonParams setDataArray(int[] dataArray) {
		this.dataArray = dataArray;
		return this;
	}

	/**
	 * @param intervalTime milliseconds between two reminders
	 */
	public DaemonParams setIntervalTime(long intervalTime) {
		this.intervalTime = intervalTime;
		return this;
	}

	/**
	 * @param mode the alarm type of AlarmManager, such as AlarmManager.RTC
	 */
	public DaemonParams setMode(int mode) {
		this.mode = mode;
		return this;
	}

	/**
	 * @param bootUp whether the alarm is set again after a reboot
	 */
	public DaemonParams setBootUp(boolean bootUp) {
		this.bootUp = bootUp;
		return this;
	}

	public DaemonParams setNotificationSmallIcon(int notificationSmallIcon) {
		this.notificationSmallIcon = notificationSmallIcon;
		return this;
	}

	/**
	 * @param penddingTargetComponent the activity that a tap on the notification opens
	 */
	public DaemonParams setPenddingTargetComponent(Class<?> penddingTargetComponent) {
		this.penddingTargetComponent = penddingTargetComponent;
		return this;
	}

	/**
	 * @param keepAlive whether a sticky service keeps the process alive
	 */
	public DaemonParams setKeepAlive(boolean keepAlive) {
		this.keepAlive = keepAlive;
		return this;
	}

	/**
	 * @param title the notification title's string resource
	 */
	public DaemonParams setTitle(int title) {
		this.title = title;
		return this;
	}
}
