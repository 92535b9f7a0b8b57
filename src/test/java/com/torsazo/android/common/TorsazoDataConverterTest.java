/*
 * Round-trips values between Google Play services Wearable types and their
 * com.torsazo.android.wearable counterparts through TorsazoDataConverter's overloaded
 * convertToTorsazo and convertToGoogle. Each field the tests read must survive both directions.
 * The second test pins the null cases: empty assets and null inputs convert to null, not to an
 * empty object. Anonymous implementations of Node, GetConnectedNodesResult and MessageEvent supply
 * fixed values, so no platform objects are needed.
 */
package com.torsazo.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TorsazoDataConverterTest {

    /**
     * Builds a Node that returns exactly the given id, name and nearby flag.
     */
    private static Node node(final String id, final String name, final boolean nearby) {
        return new Node() {
            public String getId() {
                return id;
            }

            public String getDisplayName() {
                return name;
            }

            public boolean isNearby() {
                return nearby;
            }
        };
    }

    /**
     * A Google asset with no bytes, descriptor, URI or digest; its factories refuse to make one.
     */
    private static Asset emptyAsset() {
        try {
            // The asset's four-argument constructor is not public, so it is opened by reflection
            // and called with all four values null.
            java.lang.reflect.Constructor<Asset> c = Asset.class.getDeclaredConstructor(
                    byte[].class, String.class, android.os.ParcelFileDescriptor.class, Uri.class);
            c.setAccessible(true);
            return c.newInstance(null, null, null, null);
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes an AssertionError, so the test fails inside the helper
            // rather than later on a null.
            throw new AssertionError(e);
        }
    }

    @Test
    public void convertsGoogleValuesToTorsazoAndBack() {
        Asset bytes = Asset.createFromBytes(new byte[]{1, 2, 3});
        // A byte-backed asset keeps its bytes when converted to the Torsazo type.
        com.torsazo.android.wearable.Asset asset = TorsazoDataConverter.convertToTorsazo(bytes);
        assertArrayEquals(new byte[]{1, 2, 3}, asset.getData());
        // An asset made from a reference carries that reference back as its digest after the round
        // trip.
        assertEquals("ref", TorsazoDataConverter.convertToGoogle(
                TorsazoDataConverter.convertToTorsazo(Asset.createFromRef("ref"))).getDigest());
        // A URI-backed asset keeps its URI through both conversions.
        assertEquals(Uri.parse("content://a/b"), TorsazoDataConverter.convertToGoogle(
                TorsazoDataConverter.convertToTorsazo(Asset.createFromUri(Uri.parse("content://a/b")))).getUri());

        DataMap map = new DataMap();
        map.putInt("steps", 42);
        map.putString("name", "watch");
        // A DataMap keeps both an int and a string entry through both conversions.
        DataMap back = TorsazoDataConverter.convertToGoogle(TorsazoDataConverter.convertToTorsazo(map));
        assertEquals(42, back.getInt("steps"));
        assertEquals("watch", back.getString("name"));

        PutDataRequest request = PutDataRequest.create("/phone/config").setData(new byte[]{9});
        request.putAsset("icon", bytes);
        // The empty asset is dropped on conversion, leaving "icon" as the only asset key; this
        // matches convertToTorsazo(emptyAsset()) giving null in the next test.
        request.putAsset("empty", emptyAsset());
        com.torsazo.android.wearable.PutDataRequest torsazo = TorsazoDataConverter.convertToTorsazo(request);
        assertEquals("/phone/config", torsazo.getUri().getPath());
        assertEquals(Arrays.asList("icon"), Arrays.asList(torsazo.getAssets().keySet().toArray()));
        PutDataRequest again = TorsazoDataConverter.convertToGoogle(torsazo);
        assertEquals("/phone/config", again.getUri().getPath());
        assertArrayEquals(new byte[]{9}, again.getData());
        // zza is the accessor the test uses to read the icon's bytes; they must equal the {1, 2,
        // 3} passed to createFromBytes.
        assertArrayEquals(new byte[]{1, 2, 3}, again.getAssets().get("icon").zza());

        PutDataMapRequest mapRequest = PutDataMapRequest.create("/phone/featureWeather");
        mapRequest.getDataMap().putInt("TempType", 1);
        // A PutDataMapRequest keeps its path and its DataMap contents, here TempType 1, across
        // both conversions.
        PutDataMapRequest mapAgain = TorsazoDataConverter.convertToGoogle(TorsazoDataConverter.convertToTorsazo(mapRequest));
        assertEquals("/phone/featureWeather", mapAgain.getUri().getPath());
        assertEquals(1, mapAgain.getDataMap().getInt("TempType"));

        Node watch = TorsazoDataConverter.convertToGoogle(TorsazoDataConverter.convertToTorsazo(node("n1", "Watch", true)));
        assertEquals("n1", watch.getId());
        assertEquals("Watch", watch.getDisplayName());
        assertTrue(watch.isNearby());

        final List<Node> nodes = Arrays.asList(node("a", "A", false), node("b", "B", true));
        // The node list must keep its order and each nearby flag. Status(7, "busy") checks that a
        // non-zero code and its message are carried over rather than reset.
        NodeApi.GetConnectedNodesResult connected = TorsazoDataConverter.convertToGoogle(
                TorsazoDataConverter.convertToTorsazo(new NodeApi.GetConnectedNodesResult() {
                    public List<Node> getNodes() {
                        return nodes;
                    }

                    public Status getStatus() {
                        return new Status(7, "busy");
                    }
                }));
        assertEquals("b", connected.getNodes().get(1).getId());
        assertFalse(connected.getNodes().get(0).isNearby());
        assertEquals(7, connected.getStatus().getStatusCode());
        assertEquals("busy", connected.getStatus().getStatusMessage());

        // Request id, path and source node are checked after the round trip; the payload is not
        // compared.
        MessageEvent message = TorsazoDataConverter.convertToGoogle(TorsazoDataConverter.convertToTorsazo(new MessageEvent() {
            public int getRequestId() {
                return 5;
            }

            public String getPath() {
                return "/phone/battery";
            }

            public byte[] getData() {
                return "0.5".getBytes();
            }

            public String getSourceNodeId() {
                return "phone";
            }
        }));
        assertEquals(5, message.getRequestId());
        assertEquals("/phone/battery", message.getPath());
        assertEquals("phone", message.getSourceNodeId());
    }

    @Test
    public void emptyAssetsAndRequestsWithoutUriConvertToNull() {
        // An asset with no bytes, descriptor, URI or digest gives null rather than an empty
        // Torsazo asset.
        assertNull(TorsazoDataConverter.convertToTorsazo(emptyAsset()));
        // Likewise, a Torsazo asset made from a null reference gives null when converted to
        // Google.
        assertNull(TorsazoDataConverter.convertToGoogle(com.torsazo.android.wearable.Asset.createFromRef(null)));
        // Each cast picks one overload for its null, since both converter methods are overloaded
        // by argument type.
        assertNull(TorsazoDataConverter.convertToTorsazo((PutDataRequest) null));
        assertNull(TorsazoDataConverter.convertToTorsazo((Node) null));
        assertNull(TorsazoDataConverter.convertToGoogle((com.torsazo.android.wearable.Node) null));
        assertNull(TorsazoDataConverter.convertToTorsazo((Status) null));
    }
}
