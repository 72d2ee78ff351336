package com.qualerex.tool;

/** One output buffer of MediaEncoder.encode: the H.264 data and what it holds. */
public class MedaiEncodeRslt {
	public byte[] rsltData;
	public int rsltDataSize;
	public boolean isKeyFrame;
	public long presentationTimeUs;
	public boolean hasPPSSPS;
	public byte[] PPSSPS;
}
