/*
 * Checks a server's certificate chain for a hostname through the platform's
 * X509TrustManagerExtensions and reports a rejected chain as an SSLPeerUnverifiedException.
 * Equality and hashing both use the identity of the wrapped trust manager, so two validators built
 * over the same trust manager act as equal keys.
 */
package unnamed;

import android.net.http.X509TrustManagerExtensions;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.X509TrustManager;

public final class CertificateChainValidator extends TrustManagerBase {
    /**
     * Only equals and hashCode use this field; the chain check itself goes through extensions.
     */
    public final X509TrustManager trustManager;
    public final X509TrustManagerExtensions extensions;

    public CertificateChainValidator(X509TrustManager x509TrustManager, X509TrustManagerExtensions x509TrustManagerExtensions) {
        this.trustManager = x509TrustManager;
        this.extensions = x509TrustManagerExtensions;
    }

    @Override
    public final boolean equals(Object obj) {
        // Compares the trust managers by reference rather than with equals, which keeps this
        // consistent with the identityHashCode used in hashCode.
        return (obj instanceof CertificateChainValidator) && ((CertificateChainValidator) obj).trustManager == trustManager;
    }

    @Override
    public final List checkServerTrusted(String hostname, List certificateChain) {
        // 创建一个空的X509Certificate数组，调用toArray方法将证书链中的所有证书转换为数组，然后将数组存储在certificateArray变量中
        X509Certificate[] certificateArray = (X509Certificate[]) certificateChain.toArray(new X509Certificate[0]);

        try {
            // 调用x509TrustManagerExtensions对象的checkServerTrusted()方法,
            // 验证证书链是否有效，其中RSA表示证书链所使用的算法，hostname表示要验证的主机名。
            // 最终返回验证返回的List对象
            return this.extensions.checkServerTrusted(certificateArray, "RSA", hostname);
        } catch (CertificateException e) {
            // Wraps the checked CertificateException in an SSL verification exception and keeps
            // the original as its cause, so callers still see why the chain was rejected.
            SSLPeerUnverifiedException sslException = new SSLPeerUnverifiedException(e.getMessage());
            sslException.initCause(e);
            // sneakyThrow never returns, so this throw is never reached; it only lets the method
            // end without returning a value.
            throw sneakyThrow(sslException);
        }
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(this.trustManager);
    }

    // Rethrows a checked exception without declaring it on the overriding method
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the same Throwable object is thrown as it is,
        // whatever its type.
        throw (T) thrown;
    }
}
