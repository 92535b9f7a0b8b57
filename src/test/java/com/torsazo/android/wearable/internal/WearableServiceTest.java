/*
 * Tests the binder plumbing between WearableService's proxy and stub, and the WearableAdapter
 * built on top of them. Host is an in-process stub that logs every call it receives as a list of
 * the method name and its arguments. Some Host methods also answer at once through the passed
 * WearableCallbacks. The first test calls through the proxy from asInterface and compares the log.
 * The second test drives the adapter and checks that each result it returns carries the values
 * Host sent back.
 */
package com.torsazo.android.wearable.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.torsazo.android.common.api.Status;
import com.torsazo.android.wearable.Asset;
import com.torsazo.android.wearable.DataApi;
import com.torsazo.android.wearable.DataItemAsset;
import com.torsazo.android.wearable.DataItemBuffer;
import com.torsazo.android.wearable.NodeApi;
import com.torsazo.android.wearable.PutDataRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WearableServiceTest {

    /**
     * The host's side: records each call with its arguments and answers through the callbacks.
     */
    static class Host extends WearableService.WearableServiceStub {
        /**
         * Each entry is Arrays.asList of the method name followed by its arguments, so assertions
         * compare whole calls by list equality.
         */
        final List<Object> calls = new ArrayList<>();
        /**
         * The URI used for data-item calls: n1 is the host part and /phone/config the path.
         */
        static final Uri ITEM = Uri.parse("wear://n1/phone/config");

        public IBinder asBinder() {
            // Returning itself makes the stub its own binder, which the first test expects the
            // proxy to hand back.
            return this;
        }

        /**
         * Varargs keep each call as a single entry; a call with a null argument records a list
         * with a null element, such as [connect, null].
         */
        private void record(Object... call) {
            calls.add(Arrays.asList(call));
        }

        public void addListener(WearableCallbacks c, AddListenerRequest r) {
            record("addListener", r);
        }

        public void connect(WearableCallbacks c, ConnectionConfiguration config) {
            record("connect", config);
        }

        public void deleteDataItems(WearableCallbacks c, Uri uri) {
            record("deleteDataItems", uri);
        }

        public void disconnect(WearableCallbacks c) {
            record("disconnect");
        }

        public void getConfig(WearableCallbacks c) {
            record("getConfig");
        }

        public void getConnectedNodes(WearableCallbacks c) throws RemoteException {
            record("getConnectedNodes");
            // Answers at once with two nodes, a nearby and b not, so the adapter's result can be
            // checked by position.
            c.onGetConnectedNodes(new GetConnectedNodesResponse(Arrays.asList(
                    new NodeHolder("a", "A", true), new NodeHolder("b", "B", false))));
        }

        public void getDataItem(WearableCallbacks c, Uri uri) throws RemoteException {
            record("getDataItem", uri);
            // Answers with status 0 and an item at the asked URI that carries one asset under key
            // icon with id id1.
            c.onGetDataItem(new GetDataItemResponse(0, new DataItemParcelable(uri, new byte[]{4},
                    Collections.singletonMap("icon", new DataItemAsset("id1", "icon")))));
        }

        public void getDataItems(WearableCallbacks c, Uri uri) throws RemoteException {
            record("getDataItems", uri);
            // The second item gets the asked URI and data {2}, so a test can tell it apart from
            // the first, which uses ITEM and data {1}.
            c.onDataHolder(new DataHolder(Arrays.asList(
                    new DataItemParcelable(ITEM, new byte[]{1}, Collections.<String, DataItemAsset>emptyMap()),
                    new DataItemParcelable(uri, new byte[]{2}, Collections.<String, DataItemAsset>emptyMap()))));
        }

        public void getFdForAsset(WearableCallbacks c, Asset asset) throws RemoteException {
            record("getFdForAsset", asset.getDigest());
            // Answers with status 4 and no descriptor, so the adapter's result must carry that
            // code and a null fd.
            c.onGetFdForAsset(new GetFdForAssetResponse(4, null));
        }

        public void getLocalNode(WearableCallbacks c) throws RemoteException {
            record("getLocalNode");
            // The response holds only a node, named Phone; no status is passed here.
            c.onGetLocalNode(new GetLocalNodeResponse(new NodeHolder("me", "Phone", true)));
        }

        public void getStorageInfo(WearableCallbacks c) {
            record("getStorageInfo");
        }

        public void putData(WearableCallbacks c, PutDataRequest r) throws RemoteException {
            // Records the path, the first data byte and the first byte of the icon asset's data,
            // which shows the asset bytes reached the stub.
            record("putData", r.getUri().getPath(), r.getData()[0], r.getAssets().get("icon").getData()[0]);
            // Answers with status 0 and the message "stored", which the adapter's putData result
            // must carry.
            c.onStatus(new Status(0, "stored", null));
        }

        public void removeListener(WearableCallbacks c, RemoveListenerRequest r) {
            record("removeListener", r);
        }

        public void sendMessage(WearableCallbacks c, String node, String path, byte[] data) {
            record("sendMessage", node, path, data[0]);
        }
    }

    @Test
    public void everyCallThroughTheProxyReachesTheStubWithItsArguments() throws Exception {
        Host host = new Host();
        WearableService service = WearableService.WearableServiceStub.asInterface(host);
        // The assertion requires asInterface to return a separate proxy whose binder is the stub,
        // so the calls below go through transact rather than straight to Host.
        assertTrue(service.asBinder() == host && service != host);
        // Null callbacks are fine here because none of these eight Host methods answers; null
        // arguments must arrive as nulls, as the log below shows.
        service.connect(null, null);
        service.getConfig(null);
        service.sendMessage(null, "n1", "/wear/watchface", new byte[]{7});
        service.deleteDataItems(null, Host.ITEM);
        service.disconnect(null);
        service.getStorageInfo(null);
        service.addListener(null, null);
        service.removeListener(null, null);
        assertEquals(Arrays.asList(Arrays.asList("connect", null), Arrays.asList("getConfig"),
                Arrays.asList("sendMessage", "n1", "/wear/watchface", (byte) 7),
                Arrays.asList("deleteDataItems", Host.ITEM), Arrays.asList("disconnect"),
                Arrays.asList("getStorageInfo"), Arrays.asList("addListener", null),
                Arrays.asList("removeListener", null)), host.calls);
        Parcel reply = Parcel.obtain();
        // INTERFACE_TRANSACTION is the standard binder request for the interface descriptor, which
        // the stub writes into the reply as a string.
        host.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
        assertEquals("com.torsazo.android.wearable.internal.IWearableService", reply.readString());
    }

    @Test
    public void answersCompleteTheResultsThatTheAdapterPassed() throws Exception {
        Host host = new Host();
        // The adapter wraps the proxy, so every call below also crosses transact before reaching
        // Host.
        WearableAdapter adapter = new WearableAdapter(WearableService.WearableServiceStub.asInterface(host));

        NodeApi.GetLocalNodeResult local = (NodeApi.GetLocalNodeResult) adapter.getLocalNode().getResult();
        assertEquals("Phone", local.getNode().getDisplayName());
        // Host's response supplies only a node, yet the result's status code reads 0.
        assertEquals(0, local.getStatus().getStatusCode());

        NodeApi.GetConnectedNodesResult nodes = (NodeApi.GetConnectedNodesResult) adapter.getConnectedNodes().getResult();
        assertEquals(2, nodes.getNodes().size());
        assertEquals("b", nodes.getNodes().get(1).getId());

        DataApi.DataItemResult item = (DataApi.DataItemResult) adapter.getDataItem(Host.ITEM).getResult();
        assertEquals(Host.ITEM, item.getDataItem().getUri());
        assertEquals("id1", item.getDataItem().getAssets().get("icon").getId());

        DataItemBuffer items = (DataItemBuffer) adapter.getDataItems(Uri.parse("wear://n2/x")).getResult();
        assertEquals(2, items.getCount());
        assertArrayEquals(new byte[]{2}, items.get(1).getData());

        // The asset made with createFromRef("d1") reaches Host with d1 as its digest.
        DataApi.GetFdForAssetResult fd = (DataApi.GetFdForAssetResult) adapter.getFdForAsset(Asset.createFromRef("d1")).getResult();
        assertEquals(4, fd.getStatus().getStatusCode());
        assertNull(fd.getFd());

        PutDataRequest put = PutDataRequest.create("/phone/config").setData(new byte[]{3});
        put.putAsset("icon", Asset.createFromBytes(new byte[]{8}));
        Status stored = (Status) adapter.putData(put).getResult();
        assertEquals("stored", stored.getStatusMessage());
        assertEquals(Arrays.asList("putData", "/phone/config", (byte) 3, (byte) 8), host.calls.get(host.calls.size() - 1));
        // Calls are logged in the order made: getLocalNode, getConnectedNodes, getDataItem and
        // getDataItems, then getFdForAsset at index 4. This fits one host call per adapter method.
        assertEquals(Arrays.asList("getFdForAsset", "d1"), host.calls.get(4));
    }
}
