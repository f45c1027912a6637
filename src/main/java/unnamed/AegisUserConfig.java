/*
 * An immutable configuration pairing an aid string with a network type. equals compares only those
 * two fields. The hash and the text form also mix in fixed values, so they stay consistent with
 * equals.
 */
package unnamed;

import java.util.Objects;

public final class AegisUserConfig {

    public final String aid;
    public final NetType netType;

    public AegisUserConfig(String aid, NetType netType) {
        this.aid = aid;
        this.netType = netType;
    }

    @Override
    public boolean equals(Object object) {
        if (this != object) {
            if (object instanceof AegisUserConfig) {
                AegisUserConfig other = (AegisUserConfig) object;
                // aid may be null on either side, but netType is dereferenced, so this.netType
                // must be non-null for equals to return.
                return Objects.equals(this.aid, other.aid) && this.netType.equals(other.netType);
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // the app id's hash is precomputed
        int result = (-1273699113 * 31 + (aid != null ? aid.hashCode() : 0)) * 31 + "".hashCode();
        // The fixed version string and the zero term are the same for every instance, so they
        // shift the hash without breaking agreement with equals; only aid and netType make two
        // hashes differ.
        result = result * 31 + "1.0.3".hashCode();
        result = result * 31 + 0;
        return result * 31 + netType.hashCode();
    }

    @Override
    public String toString() {
        // appid, uin, version and isDebug are printed as fixed text; only aid and netType come
        // from the instance.
        return "AegisUserConfig(appid=YOUR_APP_ID, aid=" + this.aid + ", uin=, version=1.0.3, isDebug=false, netType=" + this.netType + ")";
    }

}
