package im.zego.zegoexpress.callback;

import java.nio.ByteBuffer;

/** Stand-in for the streaming engine SDK (not served): the app's encryption of media data. */
public interface IZegoCustomMediaCrypto {
    int getEncryptDstLen(int srcLen);

    int onAudioEncryptCallback(ByteBuffer srcData, ByteBuffer dstData);

    int onVideoEncryptCallback(ByteBuffer srcData, ByteBuffer dstData);

    int onAudioDecryptCallback(ByteBuffer srcData, ByteBuffer dstData);

    int onVideoDecryptCallback(ByteBuffer srcData, ByteBuffer dstData);
}
