package com.pelvania.networkdiscovery;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.pelvania.networkdiscovery.constant.OS_TYPE;
import com.pelvania.networkdiscovery.model.HostInfo;
import com.pelvania.networkdiscovery.utils.DeviceTypeUtil;
import com.pelvania.networkdiscovery.utils.IpUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Finds the devices of the current Wi-Fi network. getIpMacMap only reads the system's ARP table
 * and sends nothing, so it may run on the main thread. scan probes the subnet first and blocks
 * for a few seconds, so it must run off the main thread.
 */
public class NetworkScanner {
    public static final String DEFAULT_ARP_TABLE_PATH = "/proc/net/arp";
    /** Asset with one "PREFIX<TAB>Vendor" line per MAC prefix, the prefix as "AA:BB:CC". */
    public static final String VENDOR_ASSET = "vendors.txt";
    public static final String UNKNOWN_VENDOR = "Unknown";

    private static final String EMPTY_MAC = "00:00:00:00:00:00";
    private static final int PROBE_TIMEOUT_MS = 300;
    private static final int PROBE_THREADS = 32;
    /** Subnets wider than this many hosts are probed only in the /24 around this device. */
    private static final int MAX_HOSTS = 254;

    private static String arpTablePath = DEFAULT_ARP_TABLE_PATH;
    private static NetworkScanner instance;

    private Map<String, String> vendors;

    private NetworkScanner() {
    }

    public static synchronized NetworkScanner getInstance() {
        if (instance == null) {
            instance = new NetworkScanner();
        }
        return instance;
    }

    /**
     * Sets the file read as the ARP table, in the layout of /proc/net/arp. Null restores
     * /proc/net/arp.
     */
    public static void setArpTablePath(String path) {
        arpTablePath = path == null ? DEFAULT_ARP_TABLE_PATH : path;
    }

    /**
     * The IP-to-MAC pairs of the ARP table, in the table's order. Incomplete entries (a MAC of
     * zeros) are left out. An unreadable table gives an empty map.
     */
    public Map<String, String> getIpMacMap(Context context) {
        Map<String, String> map = new LinkedHashMap<>();
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTablePath))) {
            // The first line holds the column titles.
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // IP address, HW type, Flags, HW address, Mask, Device
                String[] columns = line.trim().split("\\s+");
                if (columns.length >= 4 && !EMPTY_MAC.equals(columns[3])) {
                    map.put(columns[0], columns[3]);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Probes every address of the Wi-Fi subnet (DhcpInfo's address and netmask) so the ARP table
     * fills, then builds one HostInfo per ARP entry, with this device first when the table lacks
     * it. Blocks: call it off the main thread. No Wi-Fi connection gives an empty list.
     */
    public List<HostInfo> scan(Context context) {
        List<HostInfo> hosts = new ArrayList<>();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return hosts;
        }
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int selfIp = wifiInfo == null ? 0 : wifiInfo.getIpAddress();
        int ip = dhcpInfo != null && dhcpInfo.ipAddress != 0 ? dhcpInfo.ipAddress : selfIp;
        if (ip == 0) {
            return hosts;
        }
        probeSubnet(ip, dhcpInfo == null ? 0 : dhcpInfo.netmask);

        String selfAddress = IpUtils.intToIp(selfIp);
        String gatewayAddress = dhcpInfo == null || dhcpInfo.gateway == 0 ? null : IpUtils.intToIp(dhcpInfo.gateway);
        Map<String, String> ipMacMap = getIpMacMap(context);
        if (selfIp != 0 && !ipMacMap.containsKey(selfAddress)) {
            hosts.add(buildHostInfo(context, selfAddress, wifiInfo.getMacAddress(), selfAddress, gatewayAddress));
        }
        for (Map.Entry<String, String> entry : ipMacMap.entrySet()) {
            hosts.add(buildHostInfo(context, entry.getKey(), entry.getValue(), selfAddress, gatewayAddress));
        }
        return hosts;
    }

    /**
     * Sends one short reachability probe to each host address of the subnet. The ints are
     * little-endian, as DhcpInfo gives them; a netmask of 0 counts as /24.
     */
    private void probeSubnet(int ipLittleEndian, int netmaskLittleEndian) {
        int ip = Integer.reverseBytes(ipLittleEndian);
        int mask = netmaskLittleEndian == 0 ? 0xffffff00 : Integer.reverseBytes(netmaskLittleEndian);
        if (~mask > MAX_HOSTS + 1) {
            mask = 0xffffff00;
        }
        int network = ip & mask;
        int broadcast = network | ~mask;
        ExecutorService pool = Executors.newFixedThreadPool(PROBE_THREADS);
        for (int host = network + 1; host < broadcast; host++) {
            final String address = IpUtils.intToIp(Integer.reverseBytes(host));
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        InetAddress.getByName(address).isReachable(PROBE_TIMEOUT_MS);
                    } catch (IOException e) {
                        // Unreachable hosts simply stay out of the ARP table.
                    }
                }
            });
        }
        pool.shutdown();
        try {
            pool.awaitTermination(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            pool.shutdownNow();
            Thread.currentThread().interrupt();
        }
    }

    private HostInfo buildHostInfo(Context context, String ip, String mac, String selfAddress, String gatewayAddress) {
        HostInfo hostInfo = new HostInfo();
        hostInfo.ipAddress = ip;
        hostInfo.hardwareAddress = mac;
        hostInfo.vendor = getVendor(context, mac);
        hostInfo.hostName = lookUpHostName(ip);
        hostInfo.isMine = ip.equals(selfAddress);
        hostInfo.isGateWay = ip.equals(gatewayAddress);
        if (hostInfo.isMine) {
            hostInfo.os = OS_TYPE.ANDROID;
        } else {
            DeviceTypeUtil.DeviceType type = DeviceTypeUtil.getDeviceType(hostInfo.hostName);
            if (type == DeviceTypeUtil.DeviceType.Unknown) {
                type = DeviceTypeUtil.getDeviceType(hostInfo.vendor);
            }
            hostInfo.os = toOsType(type);
        }
        return hostInfo;
    }

    /**
     * The reverse-lookup name, or the address itself when there is none. A loopback address
     * names this machine, so it is not sent to a name server.
     */
    private String lookUpHostName(String ip) {
        try {
            InetAddress address = InetAddress.getByName(ip);
            return address.isLoopbackAddress() ? "localhost" : address.getHostName();
        } catch (IOException e) {
            return ip;
        }
    }

    private static OS_TYPE toOsType(DeviceTypeUtil.DeviceType type) {
        switch (type) {
            case Android:
                return OS_TYPE.ANDROID;
            case MacBook:
                return OS_TYPE.MAC;
            case Iphone:
                return OS_TYPE.IOS;
            case Windows:
                return OS_TYPE.WINDOWS;
            default:
                return OS_TYPE.UNKNOWN;
        }
    }

    /**
     * The vendor listed for the MAC's first three bytes, "Unknown" when the table lacks them.
     */
    private String getVendor(Context context, String mac) {
        if (mac == null || mac.length() < 8) {
            return UNKNOWN_VENDOR;
        }
        String vendor = loadVendors(context).get(mac.substring(0, 8).replace('-', ':').toUpperCase(Locale.US));
        return vendor == null ? UNKNOWN_VENDOR : vendor;
    }

    private synchronized Map<String, String> loadVendors(Context context) {
        if (vendors == null) {
            vendors = new HashMap<>();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(context.getAssets().open(VENDOR_ASSET), "UTF-8"))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    int tab = line.indexOf('\t');
                    if (tab > 0) {
                        vendors.put(line.substring(0, tab).toUpperCase(Locale.US), line.substring(tab + 1).trim());
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return vendors;
    }
}
