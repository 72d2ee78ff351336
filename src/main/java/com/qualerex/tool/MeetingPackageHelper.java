/*
 * Maps an OEM code to two Android package names, one for a meeting app and one for its manager
 * app. A static initializer parses two packed constant tables once, when the class loads, into two
 * maps. Each lookup method reads its map and wraps the stored middle field with "com." and a
 * suffix. Unknown or null codes give an empty string rather than null.
 */
package com.qualerex.tool;

import android.text.TextUtils;

import java.util.HashMap;

public class MeetingPackageHelper
{
	private static final String TAG ="MeetingPackageHelper";
	/**
	 * Key is the first field of a meeting table entry and value is its second field, e.g. "JST"
	 * maps to "qualerex.JST".
	 */
	private static HashMap<String, String> mMeetingPackageNames = new HashMap<String, String>(); ;
	private static HashMap<String, String> mMeetingMgrPackageNames = new HashMap<String, String>(); ;
	/**
	 * Entries are split on ";" and fields on ":". Only the first two of each entry's three fields
	 * are stored, and keys match case-sensitively.
	 */
	private static final String MEETING = "QUALEREX:qualerex.Cloud:qualerex;BEXA:qualerex.BEXA:bexa;JST:qualerex.JST:jst;UIN:uin.UIN:uin;THTF:qualerex.THTF:thtf;DRTH:qualerex.Drth:drth;KSYCZJ:qualerex.KSYCZJ:ksyczj;" 
			+ "LUYANJIE:qualerex.Luyanjie:luyanjie;CRTEST:qualerex.CRTEST:crtest;CMEET:qualerex.Cmeet:cmeet;CMEET2:qualerex.CMEET2:cmeet2;PALLASA:qualerex.PALLASA:pallasa;" 
			+ "SDEPCI:qualerex.SDEPCI:sdepci;YCSP:qualerex.YCSP:ycsp;ITRIAN:qualerex.ITRIAN:itrian;CLOUDCLASSROOM:qualerex.CLOUDCLASSROOM:cloudclassroom;TANGT:qualerex.Tangt:tangt;UCS:qualerex.Ucs:ucs;" 
			+ "BAIHANG:qualerex.Baihang:baihang;INSPUR:qualerex.INSPUR:inspur;HEALTH:qualerex.Health:health;" 
			+ "CLOUDWO:qualerex.Cloudwo:cloudwo;028JDKJ:qualerex.C028jdkj:028jdkj;58HUIYI:qualerex.C58huiyi:58huiyi;" 
			+ "ANSTEEL:qualerex.Ansteel:ansteel;CDI:qualerex.Cdi:cdi;GZYYINFO:qualerex.Gzyyinfo:gzyyinfo;HBSYXY:qualerex.Hbsyxy:hbsyxy;" 
			+ "KATO:qualerex.Kato:kato;MEASY:qualerex.Measy:measy;NETSEEING:qualerex.Netseeing:netseeing;RAOKER:qualerex.Raoker:raoker;XIANFEI:qualerex.Xianfei:xianfei;" 
			+ "XINFEI:qualerex.Xinfei:xinfei;HI:qualerex.Hi:hi;INLEE:qualerex.Inlee:inlee;YSY:qualerex.Ysy:ysy;NEWLEARN:qualerex.NewLearn:newlearn;SUISHI:qualerex.Suishi:suishi;NETSEEING:qualerex.Netseeing:netseeing";
	/**
	 * Same layout as the meeting table, but it fills the manager map.
	 */
	private static final String MEETINGMGR = "QUALEREX:qualerex.QUALEREX:qualerex;BEXA:qualerex.BEXA:bexa;JST:qualerex.JST:jst;UIN:qualerex.UIN:uin;THTF:qualerex.THTF:thtf;DRTH:qualerex.DRTH:drth;KSYCZJ:qualerex.KSYCZJ:ksyczj;" 
			+ "LUYANJIE:qualerex.Luyanjie:luyanjie;CRTEST:qualerex.CRTEST:crtest;CMEET:qualerex.Cmeet:cmeet;CMEET2:qualerex.CMEET2:cmeet2;PALLASA:qualerex.PALLASA:pallasa;" 
			+ "SDEPCI:qualerex.SDEPCI:sdepci;YCSP:qualerex.YCSP:ycsp;ITRIAN:qualerex.ITRIAN:itrian;CLOUDCLASSROOM:qualerex.CLOUDCLASSROOM:cloudclassroom;TANGT:qualerex.TANGT:tangt;UCS:qualerex.Ucs:ucs;" 
			+ "BAIHANG:qualerex.Baihang:baihang;INSPUR:qualerex.INSPUR:inspur;HEALTH:qualerex.Health:health;CLOUDWO:qualerex.CLOUDWO:cloudwo;028JDKJ:qualerex.C028JDKJ:028jdkj;" 
			+ "58HUIYI:qualerex.C58HUIYI:58huiyi;ANSTEEL:qualerex.ANSTEEL:ansteel;CDI:qualerex.CDI:cdi;GZYYINFO:qualerex.GZYYINFO:gzyyinfo;HBSYXY:qualerex.HBSYXY:hbsyxy;" 
			+ "KATO:qualerex.KATO:kato;MEASY:qualerex.MEASY:measy;NETSEEING:qualerex.NETSEEING:netseeing;RAOKER:qualerex.RAOKER:raoker;XIANFEI:qualerex.XIANFEI:xianfei;XINFEI:qualerex.XINFEI:xinfei;" 
			+ "HI:qualerex.HI:hi;INLEE:qualerex.INLEE:inlee;YSY:qualerex.YSY:ysy;NEWLEARN:qualerex.NEWLEARN:newlearn;SUISHI:qualerex.SUISHI:suishi;NETSEEING:qualerex.NETSEEING:netseeing";
	
	static
	{
		String[] meting_array = MEETING.split(";");
		for(int i=0; i<meting_array.length; i++)
		{
			String[] fields = meting_array[i].split(":");
			// An entry is stored only if it has at least three fields, so an empty or shorter
			// piece is skipped without error. When a key repeats, as NETSEEING does, the later put
			// replaces the earlier value.
			if(fields.length>2)
			{
				mMeetingPackageNames.put(fields[0], fields[1]);
			}
		}
		String[] mgr_array = MEETINGMGR.split(";");
		for(int i=0; i<mgr_array.length; i++)
		{
			String[] fields = mgr_array[i].split(":");
			// The same three-field rule applies to the manager table.
			if(fields.length>2)
			{
				mMeetingMgrPackageNames.put(fields[0], fields[1]);
			}
		}
		
		
	}
	public static String getMeetingPackageName(String oem)
	{
		// HashMap accepts a null key, so a null oem gets null here and takes the empty-string
		// branch.
		String package_name = mMeetingPackageNames.get(oem);
		if(!TextUtils.isEmpty(package_name))
		{
			// With oem "BEXA", the meeting table gives "qualerex.BEXA" and this line returns
			// "com.qualerex.BEXAMeeting". The middle field's case is kept exactly as written.
			package_name = "com." + package_name + "Meeting";
		}
		else
		{
			// An unknown code, such as lowercase "bexa", lands here because keys are stored in
			// upper case.
			package_name = "";
		}
		return package_name;
	}
	public static String getMeetingMgrPackageName(String oem)
	{
		String package_name = mMeetingMgrPackageNames.get(oem);
		if(!TextUtils.isEmpty(package_name))
		{
			// With oem "BEXA", the manager table gives "qualerex.BEXA" and this line returns
			// "com.qualerex.BEXAMgr". For the same key, the middle field's case may differ
			// between the two tables.
			package_name = "com." + package_name + "Mgr";
		}
		else
		{
			// Callers get "" instead of null for unknown or null codes.
			package_name = "";
		}
		return package_name;
	}
}
