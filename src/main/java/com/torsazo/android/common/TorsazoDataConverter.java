/*
 * Translates wearable and common API objects in both directions between the Torsazo types and the
 * Google Play services types, through overloaded static convertToTorsazo and convertToGoogle
 * methods. Many conversions, in either direction, are handed to ProxyTypeConverter. The rest
 * either copy fields into new objects (Status, ConnectionResult, Asset, DataMap, PutDataRequest,
 * PutDataMapRequest) or return anonymous Google interface implementations that read from the
 * wrapped Torsazo object on each call. Those wrappers call back into the other convertToGoogle
 * overloads for nested values, so a result's Status, DataItem or Node is converted again each time
 * its getter runs. The class keeps no static state; the only mutable value is the byte payload
 * held by a DataItem wrapper.
 */
package com.torsazo.android.common;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataApi.DataItemResult;
import com.google.android.gms.wearable.DataApi.DeleteDataItemsResult;
import com.google.android.gms.wearable.DataApi.GetFdForAssetResult;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.torsazo.android.common.internal.proxy.ProxyTypeConverter;
import com.torsazo.android.wearable.internal.DataEventParcelable;
import com.torsazo.android.wearable.internal.DataItemParcelable;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

/**
 * Converts wearable API types between the Torsazo and the Google Play services implementations.
 */
public class TorsazoDataConverter {
    /**
     * Torsazo-bound Status and ConnectionResult are converted by ProxyTypeConverter, while the
     * Google-bound overloads below build the Google objects inline.
     */
    public static ConnectionResult convertToTorsazo(com.google.android.gms.common.ConnectionResult connectionResult) {
        return ProxyTypeConverter.toTorsazoConnectionResult(connectionResult);
    }

    public static com.torsazo.android.common.api.Status convertToTorsazo(Status status) {
        return ProxyTypeConverter.toTorsazoStatus(status);
    }

    public static Status convertToGoogle(com.torsazo.android.common.api.Status status) {
        // A null Status maps to null; otherwise the code, message and resolution are copied once
        // into a new Google Status at call time.
        if (status == null) {
            return null;
        }
        return new Status(status.getStatusCode(), status.getStatusMessage(), status.getResolution());
    }

    public static com.google.android.gms.common.ConnectionResult convertToGoogle(ConnectionResult connectionResult) {
        // Only the error code and resolution are carried over into the new Google object, and a
        // null input gives null.
        if (connectionResult == null) {
            return null;
        }
        return new com.google.android.gms.common.ConnectionResult(connectionResult.getErrorCode(), connectionResult.getResolution());
    }

    public static com.torsazo.android.wearable.Asset convertToTorsazo(Asset asset) {
        // Sources are tried in a fixed order: bytes from zza(), then file descriptor, then URI,
        // then digest, and the first non-null one decides the result. For example, an asset
        // holding both a descriptor and a URI becomes a descriptor-backed Torsazo asset and the
        // URI is not carried over. The asset itself must not be null, since zza() is called on it
        // first.
        if (asset.zza() != null) {
            return com.torsazo.android.wearable.Asset.createFromBytes(asset.zza());
        } else if (asset.getFd() != null) {
            return com.torsazo.android.wearable.Asset.createFromFd(asset.getFd());
        } else if (asset.getUri() != null) {
            return com.torsazo.android.wearable.Asset.createFromUri(asset.getUri());
        } else if (asset.getDigest() != null) {
            return com.torsazo.android.wearable.Asset.createFromRef(asset.getDigest());
        } else {
            // An asset with none of the four sources yields null; the PutDataRequest overload
            // checks for this and skips such assets.
            return null;
        }
    }

    public static Asset convertToGoogle(com.torsazo.android.wearable.Asset asset) {
        return ProxyTypeConverter.toGoogleAsset(asset);
    }

    public static DataItemParcelable convertToTorsazo(DataItem item) {
        return ProxyTypeConverter.toDataItemParcelable(item);
    }

    /**
     * The returned DataItem is a live view over the Torsazo item. Only the byte payload is captured
     * once; URI, assets and validity are read from the wrapped item on every call.
     */
    public static DataItem convertToGoogle(final com.torsazo.android.wearable.DataItem item) {
        if (item == null) {
            return null;
        }
        return new DataItem() {
            // The payload reference is taken when the wrapper is built. Later changes to the
            // Torsazo item's data are not seen here, and setData below changes only this wrapper.
            private byte[] data = item.getData();

            @Override
            public Uri getUri() {
                return item.getUri();
            }

            @Override
            public Map<String, DataItemAsset> getAssets() {
                // A fresh map is built on each call, so changes to the returned map do not reach
                // the Torsazo item, and each asset is converted again through the DataItemAsset
                // overload. An empty asset map gives an empty result.
                Map<String, DataItemAsset> result = new HashMap<String, DataItemAsset>();
                for (String key : item.getAssets().keySet()) {
                    result.put(key, convertToGoogle(item.getAssets().get(key)));
                }
                return result;
            }

            @Override
            public byte[] getData() {
                return data;
            }

            @Override
            public boolean isDataValid() {
                return item.isDataValid();
            }

            @Override
            public DataItem freeze() {
                // Freezing returns the same live wrapper rather than a snapshot, so the frozen
                // item still reads URI, assets and validity from the Torsazo item and keeps any
                // payload set through setData.
                return this;
            }

            // Replaces only the wrapper's own payload reference; the wrapped Torsazo item keeps its
            // data.
            @Override
            public DataItem setData(byte[] data) {
                this.data = data;
                return this;
            }
        };
    }

    public static DataEventParcelable convertToTorsazo(DataEvent event) {
        return ProxyTypeConverter.toDataEventParcelable(event);
    }


    public static DataEvent convertToGoogle(final com.torsazo.android.wearable.DataEvent event) {
        if (event == null) {
            return null;
        }
        return new DataEvent() {
            @Override
            public int getType() {
                return event.getType();
            }

            @Override
            public DataItem getDataItem() {
                // A new DataItem wrapper is built on each call, capturing the item's payload at
                // that moment; setData on one returned item is not seen by the item returned from
                // the next call. A null Torsazo item gives null.
                return convertToGoogle(event.getDataItem());
            }

            @Override
            public boolean isDataValid() {
                return event.isDataValid();
            }

            @Override
            public DataEvent freeze() {
                // Returns this wrapper, so type and validity keep being read from the live Torsazo
                // event.
                return this;
            }
        };
    }

    public static com.torsazo.android.wearable.DataItemAsset convertToTorsazo(com.google.android.gms.wearable.DataItemAsset asset) {
        return ProxyTypeConverter.toTorsazoDataItemAsset(asset);
    }

    public static com.google.android.gms.wearable.DataItemAsset convertToGoogle(com.torsazo.android.wearable.DataItemAsset asset) {
        return ProxyTypeConverter.toGoogleDataItemAsset(asset);
    }

    public static com.torsazo.android.wearable.DataMap convertToTorsazo(com.google.android.gms.wearable.DataMap map) {
        // Conversion goes through an Android Bundle: the Google map is flattened with toBundle and
        // a separate Torsazo DataMap is rebuilt from it, not a view. The map must not be null.
        return com.torsazo.android.wearable.DataMap.fromBundle(map.toBundle());
    }

    public static com.google.android.gms.wearable.DataMap convertToGoogle(com.torsazo.android.wearable.DataMap map) {
        // Same Bundle round trip in the other direction, producing an independent Google DataMap.
        return com.google.android.gms.wearable.DataMap.fromBundle(map.toBundle());
    }

    public static com.torsazo.android.wearable.PutDataRequest convertToTorsazo(com.google.android.gms.wearable.PutDataRequest req) {
        // The Torsazo request is created from the URI path, so a request without a URI maps to
        // null, just like a null request.
        if (req == null || req.getUri() == null) {
            return null;
        }
        // Only the path is kept: a URI whose path is /counter produces a Torsazo request created
        // with /counter, and no other part of the Google URI is carried over.
        com.torsazo.android.wearable.PutDataRequest putDataReq = com.torsazo.android.wearable.PutDataRequest.create(req.getUri().getPath());
        putDataReq.setData(req.getData());
        for (Entry<String, Asset> entry : req.getAssets().entrySet()) {
            com.torsazo.android.wearable.Asset asset = convertToTorsazo(entry.getValue());
            // Assets that convert to null, having no bytes, descriptor, URI or digest, are left
            // out instead of being stored under their key.
            if (asset != null) {
                putDataReq.putAsset(entry.getKey(), asset);
            }
        }
        return putDataReq;
    }

    public static PutDataRequest convertToGoogle(com.torsazo.android.wearable.PutDataRequest req) {
        return ProxyTypeConverter.toGooglePutDataRequest(req);
    }

    public static com.torsazo.android.wearable.PutDataMapRequest convertToTorsazo(PutDataMapRequest req) {
        // Unlike the PutDataRequest overload this has no null check, so req and its URI must be
        // non-null. The Google data map is converted through a Bundle and merged with putAll into
        // the fresh request's map.
        com.torsazo.android.wearable.PutDataMapRequest putDataMapRequest = com.torsazo.android.wearable
                .PutDataMapRequest.create(req.getUri().getPath());
        putDataMapRequest.getDataMap().putAll(convertToTorsazo(req.getDataMap()));
        return putDataMapRequest;
    }

    public static PutDataMapRequest convertToGoogle(com.torsazo.android.wearable.PutDataMapRequest req) {
        // Same path-only rebuild as the Torsazo direction: the new request's map receives a
        // Bundle-based copy of the Torsazo entries, and req and its URI must be non-null.
        PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(req.getUri().getPath());
        putDataMapRequest.getDataMap().putAll(convertToGoogle(req.getDataMap()));
        return putDataMapRequest;
    }

    public static com.torsazo.android.wearable.Node convertToTorsazo(Node node) {
        return ProxyTypeConverter.toTorsazoNode(node);
    }

    public static Node convertToGoogle(final com.torsazo.android.wearable.Node n) {
        if (n == null) {
            return null;
        }
        // Node fields are read from the wrapped Torsazo node on every call, not copied.
        return new Node() {
            @Override
            public String getId() {
                return n.getId();
            }

            @Override
            public String getDisplayName() {
                return n.getDisplayName();
            }

            @Override
            public boolean isNearby() {
                return n.isNearby();
            }
        };
    }

    public static com.torsazo.android.wearable.DataApi.DataItemResult convertToTorsazo(DataItemResult r) {
        return ProxyTypeConverter.toTorsazoDataItemResult(r);
    }

    public static DataApi.DataItemResult convertToGoogle(final com.torsazo.android.wearable.DataApi.DataItemResult r) {
        if (r == null) {
            return null;
        }
        return new DataItemResult() {
            @Override
            public Status getStatus() {
                // Each getter call converts again, giving a new Google Status and a new DataItem
                // wrapper every time; a null status or item comes back as null.
                return convertToGoogle(r.getStatus());
            }

            @Override
            public DataItem getDataItem() {
                return convertToGoogle(r.getDataItem());
            }
        };
    }

    public static com.torsazo.android.wearable.DataApi.DeleteDataItemsResult convertToTorsazo(DeleteDataItemsResult r) {
        return ProxyTypeConverter.toTorsazoDeleteDataItemsResult(r);
    }

    public static DataApi.DeleteDataItemsResult convertToGoogle(final com.torsazo.android.wearable.DataApi.DeleteDataItemsResult r) {
        if (r == null) {
            return null;
        }
        return new DeleteDataItemsResult() {
            @Override
            public Status getStatus() {
                // The status is converted anew on every call, so two calls return distinct but
                // equal-valued Google Status objects.
                return convertToGoogle(r.getStatus());
            }

            @Override
            public int getNumDeleted() {
                // The count is read from the wrapped result on each call, without conversion.
                return r.getNumDeleted();
            }
        };
    }

    public static com.torsazo.android.wearable.DataApi.GetFdForAssetResult convertToTorsazo(GetFdForAssetResult r) {
        return ProxyTypeConverter.toTorsazoGetFdForAssetResult(r);
    }

    public static DataApi.GetFdForAssetResult convertToGoogle(final com.torsazo.android.wearable.DataApi.GetFdForAssetResult r) {
        if (r == null) {
            return null;
        }
        return new GetFdForAssetResult() {
            @Override
            public Status getStatus() {
                return convertToGoogle(r.getStatus());
            }

            @Override
            public ParcelFileDescriptor getFd() {
                // The descriptor and stream are the wrapped result's own objects, returned without
                // conversion, so closing them through the wrapper closes them for the Torsazo
                // result as well.
                return r.getFd();
            }

            @Override
            public InputStream getInputStream() {
                return r.getInputStream();
            }

            // Releasing the wrapper releases the wrapped Torsazo result. Release it through only
            // one of the two objects.
            @Override
            public void release() {
                r.release();
            }
        };
    }

    public static com.torsazo.android.wearable.MessageEvent convertToTorsazo(MessageEvent e) {
        return ProxyTypeConverter.toTorsazoMessageEvent(e);
    }

    public static MessageEvent convertToGoogle(final com.torsazo.android.wearable.MessageEvent e) {
        if (e == null) {
            return null;
        }
        return new MessageEvent() {
            @Override
            public int getRequestId() {
                return e.getRequestId();
            }

            @Override
            public String getPath() {
                return e.getPath();
            }

            @Override
            public byte[] getData() {
                // Returns whatever array the Torsazo event gives, with no copy made here, so
                // writes to it act on that same array.
                return e.getData();
            }

            @Override
            public String getSourceNodeId() {
                return e.getSourceNodeId();
            }
        };
    }

    public static com.torsazo.android.wearable.NodeApi.GetConnectedNodesResult convertToTorsazo(NodeApi.GetConnectedNodesResult r) {
        return ProxyTypeConverter.toTorsazoGetConnectedNodesResult(r);
    }

    public static NodeApi.GetConnectedNodesResult convertToGoogle(final com.torsazo.android.wearable.NodeApi.GetConnectedNodesResult r) {
        if (r == null) {
            return null;
        }
        return new NodeApi.GetConnectedNodesResult() {
            @Override
            public List<Node> getNodes() {
                // A null node list stays null instead of becoming an empty list. Otherwise a new
                // list of Node wrappers is built on each call in the same order, and a null entry
                // becomes a null element because the Node overload maps null to null. For example,
                // two Torsazo nodes give a two-element list of live wrappers.
                if (r.getNodes() == null) {
                    return null;
                }
                List<Node> result = new ArrayList<>();
                for (com.torsazo.android.wearable.Node node : r.getNodes()) {
                    result.add(convertToGoogle(node));
                }
                return result;
            }

            @Override
            public Status getStatus() {
                return convertToGoogle(r.getStatus());
            }
        };
    }

    public static com.torsazo.android.wearable.NodeApi.GetLocalNodeResult convertToTorsazo(NodeApi.GetLocalNodeResult r) {
        return ProxyTypeConverter.toTorsazoGetLocalNodeResult(r);
    }

    public static NodeApi.GetLocalNodeResult convertToGoogle(final com.torsazo.android.wearable.NodeApi.GetLocalNodeResult r) {
        if (r == null) {
            return null;
        }
        return new NodeApi.GetLocalNodeResult() {
            @Override
            public Node getNode() {
                // A missing local node yields null through the Node overload's null check, while
                // the status is still converted normally.
                return convertToGoogle(r.getNode());
            }

            @Override
            public Status getStatus() {
                return convertToGoogle(r.getStatus());
            }
        };
    }

    public static com.torsazo.android.wearable.MessageApi.SendMessageResult convertToTorsazo(MessageApi.SendMessageResult r) {
        return ProxyTypeConverter.toTorsazoSendMessageResult(r);
    }

    public static MessageApi.SendMessageResult convertToGoogle(final com.torsazo.android.wearable.MessageApi.SendMessageResult r) {
        if (r == null) {
            return null;
        }
        return new MessageApi.SendMessageResult() {
            @Override
            public Status getStatus() {
                return convertToGoogle(r.getStatus());
            }

            @Override
            public int getRequestId() {
                // The request id is passed through unchanged; only the status needs converting.
                return r.getRequestId();
            }
        };
    }
}
