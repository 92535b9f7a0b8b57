/*
 * Converts between Google Play services wearable types and this library's own types, one static
 * method per type, each giving null for null input. Statuses, assets, data items, events, nodes
 * and message events are copied into new objects when the method runs. Result types that are
 * interfaces in the Torsazo API come back as anonymous wrappers that keep the Google result and
 * convert its status or nodes again on each getter call. Assets inside a PutDataRequest go through
 * TorsazoDataConverter.
 */
package com.torsazo.android.common.internal.proxy;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.wearable.Asset;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemAsset;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.PutDataRequest;
import com.torsazo.android.common.ConnectionResult;
import com.torsazo.android.common.TorsazoDataConverter;
import com.torsazo.android.wearable.api.data.DataApiImpl;
import com.torsazo.android.wearable.internal.DataEventParcelable;
import com.torsazo.android.wearable.internal.DataItemParcelable;
import com.torsazo.android.wearable.internal.MessageEventHolder;
import com.torsazo.android.wearable.internal.NodeHolder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The conversions that TorsazoDataConverter hands on. Each converts the way its counterpart there
 * converts the other direction; null gives null.
 */
public class ProxyTypeConverter {
    public static ConnectionResult toTorsazoConnectionResult(com.google.android.gms.common.ConnectionResult r) {
        if (r == null) {
            return null;
        }
        // Copies only the code and the resolution, because the Torsazo type has no other fields.
        return new ConnectionResult(r.getErrorCode(), r.getResolution());
    }

    public static com.torsazo.android.common.api.Status toTorsazoStatus(Status status) {
        if (status == null) {
            return null;
        }
        // Code, message and resolution are copied into a new Torsazo Status, which does not refer
        // back to the Google one.
        return new com.torsazo.android.common.api.Status(status.getStatusCode(), status.getStatusMessage(), status.getResolution());
    }

    /**
     * Sources are tried in the same order as the other direction: bytes, descriptor, URI, digest.
     * An asset with none of them gives null.
     */
    public static Asset toGoogleAsset(com.torsazo.android.wearable.Asset asset) {
        if (asset == null) {
            return null;
        } else if (asset.getData() != null) {
            // Bytes come first: an asset holding both data and a URI becomes a byte asset.
            return Asset.createFromBytes(asset.getData());
        } else if (asset.getFd() != null) {
            return Asset.createFromFd(asset.getFd());
        } else if (asset.getUri() != null) {
            return Asset.createFromUri(asset.getUri());
        } else if (asset.getDigest() != null) {
            // With only a digest known, the Google asset is a reference to data found by that
            // digest.
            return Asset.createFromRef(asset.getDigest());
        }
        return null;
    }

    public static DataItemParcelable toDataItemParcelable(DataItem item) {
        if (item == null) {
            return null;
        }
        // LinkedHashMap keeps the assets in the order the Google map yields them.
        Map<String, com.torsazo.android.wearable.DataItemAsset> assets = new LinkedHashMap<>();
        for (Map.Entry<String, DataItemAsset> entry : item.getAssets().entrySet()) {
            // Each asset becomes just an id and key pair, and no asset data is fetched.
            assets.put(entry.getKey(), toTorsazoDataItemAsset(entry.getValue()));
        }
        return new DataItemParcelable(item.getUri(), item.getData(), assets);
    }

    public static DataEventParcelable toDataEventParcelable(DataEvent event) {
        if (event == null) {
            return null;
        }
        // The Google event-type code is carried over unchanged, and the data item is converted at
        // once through toDataItemParcelable.
        return new DataEventParcelable(event.getType(), toDataItemParcelable(event.getDataItem()));
    }

    public static com.torsazo.android.wearable.DataItemAsset toTorsazoDataItemAsset(DataItemAsset asset) {
        if (asset == null) {
            return null;
        }
        return new com.torsazo.android.wearable.DataItemAsset(asset.getId(), asset.getDataItemKey());
    }

    public static DataItemAsset toGoogleDataItemAsset(final com.torsazo.android.wearable.DataItemAsset asset) {
        if (asset == null) {
            return null;
        }
        // The wrapper's getters read the Torsazo asset on each call.
        return new DataItemAsset() {
            @Override
            public String getId() {
                return asset.getId();
            }

            @Override
            public String getDataItemKey() {
                return asset.getDataItemKey();
            }

            @Override
            public DataItemAsset freeze() {
                // freeze returns this same wrapper, not a separate snapshot, and isDataValid
                // always reports true.
                return this;
            }

            @Override
            public boolean isDataValid() {
                return true;
            }
        };
    }

    /**
     * As in the other direction, a request without a URI gives null, only the URI path is carried
     * over and assets that convert to null are left out.
     */
    public static PutDataRequest toGooglePutDataRequest(com.torsazo.android.wearable.PutDataRequest req) {
        if (req == null || req.getUri() == null) {
            return null;
        }
        // PutDataRequest.create takes only a path, so the Torsazo URI's scheme and host are not
        // carried over.
        PutDataRequest putDataReq = PutDataRequest.create(req.getUri().getPath());
        putDataReq.setData(req.getData());
        for (Map.Entry<String, com.torsazo.android.wearable.Asset> entry : req.getAssets().entrySet()) {
            // Each asset goes through TorsazoDataConverter.convertToGoogle. A key whose asset
            // converts to null is skipped rather than stored empty.
            Asset asset = TorsazoDataConverter.convertToGoogle(entry.getValue());
            if (asset != null) {
                putDataReq.putAsset(entry.getKey(), asset);
            }
        }
        return putDataReq;
    }

    public static com.torsazo.android.wearable.Node toTorsazoNode(Node node) {
        if (node == null) {
            return null;
        }
        // Copies id, display name and the nearby flag into a NodeHolder.
        return new NodeHolder(node.getId(), node.getDisplayName(), node.isNearby());
    }

    public static com.torsazo.android.wearable.DataApi.DataItemResult toTorsazoDataItemResult(DataApi.DataItemResult r) {
        if (r == null) {
            return null;
        }
        // Status and data item are both converted now into DataApiImpl's result holder.
        return new DataApiImpl.DataItemResultImpl(toTorsazoStatus(r.getStatus()), toDataItemParcelable(r.getDataItem()));
    }

    public static com.torsazo.android.wearable.DataApi.DeleteDataItemsResult toTorsazoDeleteDataItemsResult(final DataApi.DeleteDataItemsResult r) {
        if (r == null) {
            return null;
        }
        // Keeps the Google result, so every getStatus call converts its status again into a new
        // Torsazo Status.
        return new com.torsazo.android.wearable.DataApi.DeleteDataItemsResult() {
            @Override
            public com.torsazo.android.common.api.Status getStatus() {
                return toTorsazoStatus(r.getStatus());
            }

            @Override
            public int getNumDeleted() {
                return r.getNumDeleted();
            }
        };
    }

    public static com.torsazo.android.wearable.DataApi.GetFdForAssetResult toTorsazoGetFdForAssetResult(DataApi.GetFdForAssetResult r) {
        if (r == null) {
            return null;
        }
        // The Google result's file descriptor is passed on as is, with only the status converted.
        return new DataApiImpl.GetFdForAssetResultImpl(toTorsazoStatus(r.getStatus()), r.getFd());
    }

    public static com.torsazo.android.wearable.MessageEvent toTorsazoMessageEvent(MessageEvent e) {
        if (e == null) {
            return null;
        }
        // Copies request id, path, data and source node id into a MessageEventHolder.
        return new MessageEventHolder(e.getRequestId(), e.getPath(), e.getData(), e.getSourceNodeId());
    }

    public static com.torsazo.android.wearable.NodeApi.GetConnectedNodesResult toTorsazoGetConnectedNodesResult(final NodeApi.GetConnectedNodesResult r) {
        if (r == null) {
            return null;
        }
        return new com.torsazo.android.wearable.NodeApi.GetConnectedNodesResult() {
            @Override
            public List<com.torsazo.android.wearable.Node> getNodes() {
                // A null node list stays null rather than becoming empty.
                if (r.getNodes() == null) {
                    return null;
                }
                // Rebuilt on each call, with each node passed through toTorsazoNode in the Google
                // list's order.
                List<com.torsazo.android.wearable.Node> result = new ArrayList<>();
                for (Node node : r.getNodes()) {
                    result.add(toTorsazoNode(node));
                }
                return result;
            }

            @Override
            public com.torsazo.android.common.api.Status getStatus() {
                return toTorsazoStatus(r.getStatus());
            }
        };
    }

    public static com.torsazo.android.wearable.NodeApi.GetLocalNodeResult toTorsazoGetLocalNodeResult(final NodeApi.GetLocalNodeResult r) {
        if (r == null) {
            return null;
        }
        return new com.torsazo.android.wearable.NodeApi.GetLocalNodeResult() {
            @Override
            public com.torsazo.android.wearable.Node getNode() {
                // The local node is converted on each call, and a null node gives null.
                return toTorsazoNode(r.getNode());
            }

            @Override
            public com.torsazo.android.common.api.Status getStatus() {
                return toTorsazoStatus(r.getStatus());
            }
        };
    }

    public static com.torsazo.android.wearable.MessageApi.SendMessageResult toTorsazoSendMessageResult(final MessageApi.SendMessageResult r) {
        if (r == null) {
            return null;
        }
        return new com.torsazo.android.wearable.MessageApi.SendMessageResult() {
            @Override
            public com.torsazo.android.common.api.Status getStatus() {
                return toTorsazoStatus(r.getStatus());
            }

            @Override
            public int getRequestId() {
                // The request id is passed through unchanged, and only the status is converted.
                return r.getRequestId();
            }
        };
    }
}
