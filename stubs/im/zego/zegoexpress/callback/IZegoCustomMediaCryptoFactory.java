package im.zego.zegoexpress.callback;

/** Stand-in for the streaming engine SDK (not served): makes and drops the app's media crypto objects. */
public interface IZegoCustomMediaCryptoFactory {
    IZegoCustomMediaCrypto createMediaCrypto(String resourceURL, boolean isVOD);

    void destroyMediaCrypto(IZegoCustomMediaCrypto crypto);
}
