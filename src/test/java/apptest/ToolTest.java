/*
 * Exercises a library under a plain Application: a key-to-package-name lookup and a video encoder
 * wrapper driven through ShadowMediaCodec. The fake codec records the format the wrapper
 * configures and writes one output buffer per input buffer. From these records the test checks the
 * format keys the wrapper chose and the buffers encode() returns, including how the leading
 * parameter-set buffer is kept apart from frame data.
 */
package apptest;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaCrypto;
import android.view.Surface;

import com.qualerex.tool.MediaEncoder;
import com.qualerex.tool.MedaiEncodeRslt;
import com.qualerex.tool.MeetingPackageHelper;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;

// a library nothing in the app calls: a plain Application hosts it
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToolTest {

    @Test
    public void packageNamesForOemKey() {
        assertEquals("com.qualerex.BEXAMeeting", MeetingPackageHelper.getMeetingPackageName("BEXA"));
        assertEquals("com.qualerex.BEXAMgr", MeetingPackageHelper.getMeetingMgrPackageName("BEXA"));
        // the two tables may differ for one key
        assertEquals("com.uin.UINMeeting", MeetingPackageHelper.getMeetingPackageName("UIN"));
        assertEquals("com.qualerex.UINMgr", MeetingPackageHelper.getMeetingMgrPackageName("UIN"));
        // An unknown key yields an empty string, not null.
        assertEquals("", MeetingPackageHelper.getMeetingPackageName("NOSUCH"));
    }

    /**
     * A 4-byte start code and then NAL header 0x67; 0x67 & 0x1f = 7, the H.264 SPS type.
     */
    static final byte[] SPS = {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1e};

    /** A stand-in H.264 encoder for ShadowMediaCodec: SPS first, then one IDR/P slice per frame. */
    static class FakeH264 implements ShadowMediaCodec.CodecConfig.Codec {
        /**
         * Null until the wrapper configures the codec; frames counts every process call, including
         * the one that emits the SPS.
         */
        MediaFormat format;
        int frames;

        @Override
        public void onConfigured(MediaFormat f, Surface s, MediaCrypto c, int flags) {
            format = f;
        }

        @Override
        public void process(ByteBuffer in, ByteBuffer out) {
            // Post-increment: the first call sees 0, writes only the SPS and ignores the input. On
            // the second call frames is already 2, so the slice header is 0x65 (type 5, IDR);
            // later calls get 0x41 (type 1, non-IDR).
            if (frames++ == 0) {
                out.put(SPS);
                return;
            }
            out.put(new byte[] {0, 0, 0, 1, (byte) (frames == 2 ? 0x65 : 0x41)});
            // Copies the input's remaining bytes after the 5-byte header, so output size is 5 plus
            // the input length.
            out.put(in);
        }
    }

    @Test
    public void mediaEncoderEncodesFrames() {
        FakeH264 codec = new FakeH264();
        // Input and output buffers of 512 and 1024 bytes: a 384-byte frame fits, and so does its
        // 389-byte output.
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(512, 1024, codec));
        MediaEncoder enc = new MediaEncoder();
        assertTrue(enc.startH264Encoder(16, 16, 0, 23f, 1000000, 15, 2500, "fast", "zerolatency", "baseline", true));
        assertEquals(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                codec.format.getInteger(MediaFormat.KEY_COLOR_FORMAT));
        assertEquals(700000, codec.format.getInteger(MediaFormat.KEY_BIT_RATE));
        assertEquals(2, codec.format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL));

        // 16*16 luma bytes plus two quarter-size chroma planes: 256 + 64 + 64 = 384 bytes.
        byte[] frame = new byte[16 * 16 * 3 / 2];
        Arrays.fill(frame, (byte) 7);
        // the SPS comes out alone, so encode() feeds the frame again and returns the slice
        MedaiEncodeRslt first = enc.encode(frame, 0);
        // Two process calls: the SPS call and the refed frame.
        assertEquals(2, codec.frames);
        assertEquals(5 + frame.length, first.rsltDataSize);
        // Byte 4 follows the start code, so it is the slice's NAL header.
        assertEquals(0x65, first.rsltData[4]);
        // The returned slice carries no parameter set of its own, yet the stored SPS bytes still
        // travel with it.
        assertFalse(first.hasPPSSPS);
        assertArrayEquals(SPS, first.PPSSPS);

        MedaiEncodeRslt second = enc.encode(frame, 66000);
        assertEquals(0x41, second.rsltData[4]);
        // Byte 5 is the first input byte, 7 from the fill.
        assertEquals(7, second.rsltData[5]);
        assertEquals(66000, second.presentationTimeUs); // the frame keeps its timestamp
        assertArrayEquals(SPS, second.PPSSPS);
        // After the first encode each call costs one process call.
        assertEquals(3, codec.frames);
        enc.stopEncoder();
    }
}
