/*
 * Plain mutable holder for one node's details, with two tests derived from its fields: the node
 * counts as online when location is a non-empty string, and as LAN-only when comments_id is zero
 * or negative.
 */
package com.soldatec.alarmeye;

public class ANYPC_NODE {
	
	public boolean bLanNode;
	public int comments_id;
	public boolean is_admin;
	public boolean is_busy;
	public boolean no_nat;
	public int nat_type;
	public int version;
	public int video_channels;
	public int audio_channels;
	
	public boolean isOnline()
	{
		// location starts as null, so it must be assigned before this is called, or equals is
		// invoked on null and throws NullPointerException.
		return !location.equals("");
	}
	
	public boolean isLanOnly()
	{
		return comments_id <= 0;
	}
	
	public String node_name;
	public String node_id_str;
	public String device_uuid;
	public String location;
	public String pub_ip_str;
	public String pub_port_str;
	public String ip_str;
	public String port_str;
	public String os_info;

};
