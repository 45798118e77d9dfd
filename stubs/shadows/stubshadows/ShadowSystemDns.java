// Stand-in for the device's name lookup as the Qiniu upload SDK makes it (happy-dns DnsManager: its own hosts table
// of fixed addresses first, then public DNS servers): on this host every name is looked up as the system does it,
// through the hosts file the JVM is given, so the upload hosts land on the local server and no fixed address of
// the code (UploadClient's backup IP) or outside DNS server is ever reached.
package stubshadows;

import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.Domain;
import java.io.IOException;
import java.net.InetAddress;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = DnsManager.class, isInAndroidSdk = false)
public class ShadowSystemDns {
    @Implementation
    public String[] query(Domain domain) throws IOException {
        InetAddress[] all = InetAddress.getAllByName(domain.domain);
        String[] ips = new String[all.length];
        for (int i = 0; i < all.length; i++) ips[i] = all[i].getHostAddress();
        return ips;
    }
}
