/*
 * Reports the Java package name of the runtime class of the instance it is called on.
 */
package com.da.suprawallpapers;

public class PacketUtility {
	public String getPacketName(){
		return getClass().getPackage().getName();
	}
}
