/*
 * Wraps an Android MediaCodec H.264 encoder that takes raw YUV frames as byte arrays and returns
 * encoded data with key-frame and SPS/PPS details. startH264Encoder must run first. It walks a
 * list of color formats, and for each one reconfigEncH264 builds a MediaFormat while
 * configureEncoder discards any old codec and creates, configures and starts a new one. encode
 * then pushes one frame per call through the codec's input and output buffer arrays and copies out
 * an output buffer. The last standalone SPS/PPS output is kept in a field and attached to later
 * results.
 */
package com.qualerex.tool;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import java.nio.ByteBuffer;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@SuppressLint({ "InlinedApi", "NewApi" })
public class MediaEncoder {
	private final static String TAG = "MediaEncoder";
    // Set true only after startH264Encoder finds a working color format; releaseMediaCodec and
    // stopEncoder set it back to false.
    private boolean mBMediaCodecStarted = false;
    // After startH264Encoder, true only when the accepted format is one of the first two entries
    // of COLOR_FORMATS; a failed start leaves it false.
    private boolean mBSupportYUV420P = true;
    // Last SPS/PPS output not flagged as a key frame; it persists across encode calls and stays
    // null until one appears.
    private byte[] mSPSPPS = null;
    private MediaCodec mMediaCodec = null; 
    // Upper bound on passes of encode's outer loop, each of which queues the frame and waits for
    // one output.
    private final static int MAX_TRY_COUNT = 16;
    // MediaCodec timeouts are in microseconds, so each output poll waits up to 5 ms.
    private final static int 	TIMEOUT_USEC = 5000;
    private final static String MIME_TYPE = "video/avc"; // H.264 Advanced Video
	private final static int OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar32m         = 0x7FA30C04;
	private final static int OMX_TI_COLOR_FormatYUV420PackedSemiPlanar              = 0x7F000100;
	private final static int OMX_SEC_COLOR_FormatNV12Tiled                       	= 0x7FC00002;
	private final static int OMX_QCOM_COLOR_FormatYVU420SemiPlanar			        = 0x7FA30C00;
	private final static int OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar64x32Tile2m8ka	= 0x7FA30C03;
	private final static int FAIL_COLOR_FORMAT = -1;
    // Order is the trial order in startH264Encoder: the first format the encoder accepts is kept.
    private final static int[] COLOR_FORMATS  = {
                                                  MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                                                  MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar,
                                                  MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                                                  OMX_TI_COLOR_FormatYUV420PackedSemiPlanar,
												  OMX_QCOM_COLOR_FormatYVU420SemiPlanar,
												  OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar64x32Tile2m8ka,
												  OMX_SEC_COLOR_FormatNV12Tiled,
												  OMX_QCOM_COLOR_FormatYUV420PackedSemiPlanar32m
	};
	// Holds the format being tried during startH264Encoder, then the accepted one, or
	// FAIL_COLOR_FORMAT if none worked; reconfigEncH264 reads it.
	private int colorFormat = FAIL_COLOR_FORMAT;
	
  @SuppressLint("NewApi")
public MediaEncoder() {
		mMediaCodec = null;
		mBMediaCodecStarted= false;
    }

    // Returns true once some color format lets the codec configure and start, false when every
    // format fails or an exception escapes the loop.
    public boolean startH264Encoder(int width, int height, int mode, float crf, int bitrate, int fps, int intervalMSec, String preset, String tune, String prof,  boolean justYUV420P) {
    	Log.w(TAG,"startH264Encoder");
        try {
        	// try each candidate color format until the encoder accepts one
        	for (int colorFormat : COLOR_FORMATS){
				// The field must be set before the call because reconfigEncH264 reads
				// this.colorFormat rather than a parameter; resetting it after each failure makes
				// a full miss end at FAIL_COLOR_FORMAT.
				this.colorFormat = colorFormat;
                if (reconfigEncH264(width, height, mode, crf, bitrate, fps, intervalMSec, preset, tune, prof))
					break;
				this.colorFormat = FAIL_COLOR_FORMAT;
			}
			// Here colorFormat is the field, since the loop variable is out of scope.
			mBSupportYUV420P = (colorFormat == COLOR_FORMATS[0]) || (colorFormat == COLOR_FORMATS[1]);
			if (colorFormat == FAIL_COLOR_FORMAT){
				Log.w(TAG,"startH264Encoder fail");
				return false;
			}
			mBMediaCodecStarted= true;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
		Log.w(TAG,"startH264Encoder fail");
        return false;
    }


    // Every call discards the current codec and starts a new one using the current colorFormat
    // field.
    public boolean reconfigEncH264( int width, int height, int mode, float crf, int bitrate, int fps, int intervalMSec, String preset, String tune, String prof) {
		MediaFormat format = null;
		// Compound assignment truncates back to int, so 2000000 becomes 1400000 and 1500 becomes
		// 1050.
		bitrate *= 0.7;
        try {
			// Converts milliseconds to whole seconds for the key-frame interval: 2000 gives 2,
			// 2500 gives 2, and anything under 1000 gives 0.
			intervalMSec = intervalMSec /1000;
			{
				format = MediaFormat.createVideoFormat( MIME_TYPE, width, height);
				format.setInteger( MediaFormat.KEY_FRAME_RATE, fps);
				format.setInteger( MediaFormat.KEY_BIT_RATE, bitrate);
				format.setInteger( MediaFormat.KEY_I_FRAME_INTERVAL, intervalMSec );
				format.setInteger( MediaFormat.KEY_COLOR_FORMAT, colorFormat );
				if (!configureEncoder(format)){
					return false;
				}
				Log.i(TAG,"configureEncoder format:" + format.toString());
				return true;
			}
        } catch (Exception e) {
			StringBuffer stringBuffer = new StringBuffer("configureEncoder fail");
			if (format != null)
				stringBuffer.append(" format:").append(format.toString());
			Log.i(TAG,stringBuffer.toString());
            e.printStackTrace();
        }
        return false;
    }

	// A new codec per attempt keeps a format rejected by configure from carrying into the next
	// try. Returns false if creation, configure or start fails.
	private boolean configureEncoder(MediaFormat format) {
		try {
			if (mMediaCodec != null)
				mMediaCodec.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// releaseMediaCodec also nulls the field, so if createMediaCodec then throws, the null
		// check below reports the failure.
		releaseMediaCodec();
		createMediaCodec();
		if (mMediaCodec == null){
			Log.w(TAG,"configureEncoder is null");
			return false;
		}
		try {
			mMediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
			mMediaCodec.start();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	public static int getAndroidSDKVersion() {
		int version = 0;
		try {
			// Build.VERSION.SDK is a string; a non-numeric value leaves the result at 0.
			version = Integer.valueOf(android.os.Build.VERSION.SDK);
		} catch (NumberFormatException e) {
		}
		return version;
	}

	private void createMediaCodec(){
		try {
			mMediaCodec = MediaCodec.createEncoderByType(MIME_TYPE);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void releaseMediaCodec(){
		if(mMediaCodec != null){
			mMediaCodec.release();
			mMediaCodec = null;
		}
		mBMediaCodecStarted= false;
	}



    // Needs a codec started by startH264Encoder. Returns null when no output arrives within the
    // polls or the copy fails; otherwise the result built from the last output taken. Each pass
    // queues data again with the same timestamp.
    public MedaiEncodeRslt encode(byte[] data, long presentationTimeUs) {
		Log.d(TAG,"encode ");
        MedaiEncodeRslt ret = null;
        ByteBuffer[]    inputBuffers = mMediaCodec.getInputBuffers();
        ByteBuffer[]    outputBuffers = mMediaCodec.getOutputBuffers();
		int nTryCount = 0;
		while (nTryCount++ < MAX_TRY_COUNT) {
			try {
				// A timeout of -1 blocks until an input buffer is free. The frame is queued with
				// its presentationTimeUs, which its output carries back.
				int 	inIdx = mMediaCodec.dequeueInputBuffer(-1);

				if (inIdx >= 0) {
					ByteBuffer buffer = inputBuffers[inIdx];
					buffer.clear();
					buffer.put(data);
					mMediaCodec.queueInputBuffer(inIdx, 0, data.length, presentationTimeUs, 0);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A failed input dequeue or queue uses up one of the MAX_TRY_COUNT passes without
				// polling for output.
				continue;
			}
			int nTryDeqCount = 0;
			MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
			// Polls up to 40 times with a 5 ms timeout each, roughly 200 ms per input frame,
			// before giving up on output. Negative indices, including format and buffer change
			// notices, are retried; a buffer change first takes the codec's new output buffers.
			while (nTryDeqCount++ < 40) {
				int outputBufferIndex;
				try {
					outputBufferIndex = mMediaCodec.dequeueOutputBuffer(info, TIMEOUT_USEC);
				} catch (Exception e) {
					e.printStackTrace();
					break;
				}
				if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED)
					outputBuffers = mMediaCodec.getOutputBuffers();
				if (outputBufferIndex < 0) {//wait encode output
					continue;
				}
				try {
					ByteBuffer outputBuffer = outputBuffers[outputBufferIndex];
					ret = new MedaiEncodeRslt();
					// The bytes are copied because the buffer goes back to the codec a few lines
					// below.
					ret.rsltData = new byte[info.size];
					outputBuffer.get(ret.rsltData);
					ret.rsltDataSize = ret.rsltData.length;
					// Exact equality, so a flags value with any extra bit set counts as not a key
					// frame.
					ret.isKeyFrame = (info.flags == MediaCodec.BUFFER_FLAG_KEY_FRAME);
					ret.presentationTimeUs = info.presentationTimeUs;
					// The NAL header is read at index 4, after a four-byte start code; for example
					// 0x67 & 0x1f gives 7. Outputs shorter than five bytes throw here and end as
					// null.
					ret.hasPPSSPS = ((ret.rsltData[4] & 0x1f) == 7) || ((ret.rsltData[4] & 0x1f) == 8);//SPS or PPS NAL unit
					if (ret.hasPPSSPS && !ret.isKeyFrame)
						mSPSPPS = ret.rsltData;
					// Null until the first standalone SPS/PPS output; after that each result
					// carries the same stored array.
					ret.PPSSPS = mSPSPPS;
					Log.d(TAG,"encode MedaiEncodeRslt:" + ret.rsltDataSize);
				} catch (Exception e) {
					e.printStackTrace();
					ret = null;
				}
				try {
					// Released whether or not the copy succeeded, so the codec gets its buffer
					// back.
					mMediaCodec.releaseOutputBuffer(outputBufferIndex, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Only one output buffer is taken per pass.
				break;
			}
			Log.d(TAG,"encode outputBuffer:" + nTryDeqCount);
			// a standalone SPS/PPS output needs another pass to get the frame itself
			if (ret == null || ret.isKeyFrame || !ret.hasPPSSPS)
				break;
		}
		Log.d(TAG,"encode tryCount:" + nTryCount);
        return ret;
    }

    // Requires a codec from startH264Encoder; stops and releases it and clears the started flag.
    public void stopEncoder() {
		Log.d(TAG,"stopEncoder");
    	mBMediaCodecStarted = false;
        mMediaCodec.stop();
        mMediaCodec.release();
    }
}
