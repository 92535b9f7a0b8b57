/*
 * Defines the binder interface for a wearable service together with both ends of its transport:
 * the stub's onTransact unmarshals incoming calls and dispatches them to the abstract methods,
 * while the private proxy marshals each call into a Parcel and sends it to the remote binder. Each
 * method has a fixed transaction code from 1 to 14, and proxy and stub must agree on that code and
 * on the exact order of the fields written and read. Every call sends the interface token and then
 * a WearableCallbacks binder before any other argument. The reply parcel carries only exception
 * status, so results have to travel back through those callbacks. asInterface decides whether a
 * caller gets a local object or a proxy.
 */
package com.torsazo.android.wearable.internal;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.torsazo.android.wearable.Asset;
import com.torsazo.android.wearable.PutDataRequest;

/**
 * Every method returns void and declares RemoteException, which the proxy side raises when the
 * transaction fails or when the remote implementation reported an exception.
 */
public interface WearableService extends IInterface {
    /**
     * Sent as transaction 13; a null request travels as a 0 presence flag and reaches the
     * implementation as null.
     */
    void addListener(WearableCallbacks callbacks, AddListenerRequest addListenerRequest) throws RemoteException;

    /**
     * Sent as transaction 1; the configuration is optional and arrives as null when the caller
     * passes null.
     */
    void connect(WearableCallbacks callbacks, ConnectionConfiguration config) throws RemoteException;

    /**
     * Sent as transaction 6 with an optional Uri, using the same flag-then-body layout as
     * getDataItem.
     */
    void deleteDataItems(WearableCallbacks callbacks, Uri uri) throws RemoteException;

    /**
     * Sent as transaction 12 and carries nothing but the callbacks binder.
     */
    void disconnect(WearableCallbacks callbacks) throws RemoteException;

    /**
     * Sent as transaction 2; only the callbacks binder follows the token.
     */
    void getConfig(WearableCallbacks callbacks) throws RemoteException;

    /**
     * Sent as transaction 10; only the callbacks binder follows the token.
     */
    void getConnectedNodes(WearableCallbacks callbacks) throws RemoteException;

    /**
     * Sent as transaction 4 with an optional Uri preceded by a presence flag.
     */
    void getDataItem(WearableCallbacks callbacks, Uri uri) throws RemoteException;

    /**
     * Sent as transaction 7; same layout as getDataItem, so only the code distinguishes the two.
     */
    void getDataItems(WearableCallbacks callbacks, Uri uri) throws RemoteException;

    /**
     * Sent as transaction 8 with an optional Asset preceded by a presence flag.
     */
    void getFdForAsset(WearableCallbacks callbacks, Asset asset) throws RemoteException;

    /**
     * Sent as transaction 9 and carries only the callbacks binder.
     */
    void getLocalNode(WearableCallbacks callbacks) throws RemoteException;

    /**
     * Sent as transaction 11 and carries only the callbacks binder.
     */
    void getStorageInfo(WearableCallbacks callbacks) throws RemoteException;

    /**
     * Sent as transaction 5 with an optional PutDataRequest preceded by a presence flag.
     */
    void putData(WearableCallbacks callbacks, PutDataRequest putDataRequest) throws RemoteException;

    /**
     * Sent as transaction 14 with an optional RemoveListenerRequest preceded by a presence flag.
     */
    void removeListener(WearableCallbacks callbacks, RemoveListenerRequest removeListenerRequest) throws RemoteException;

    /**
     * Sent as transaction 3; nodeId, path and rawData are written without presence flags because
     * the string and byte-array encodings carry null themselves.
     */
    void sendMessage(WearableCallbacks callbacks, String nodeId, String path, byte[] rawData) throws RemoteException;

    /**
     * Abstract Binder base for the service side: a concrete subclass supplies the fourteen
     * operations and asBinder, and the Binder framework calls onTransact with each incoming
     * Parcel.
     */
    public static abstract class WearableServiceStub extends Binder implements WearableService {
        /**
         * Returns null for a null binder; otherwise uses the object queryLocalInterface finds
         * under the descriptor when it implements WearableService, and in every other case wraps
         * the binder in a proxy that marshals each call.
         */
        public static WearableService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // queryLocalInterface yields an object only for a binder in this process that has one
            // registered under this exact descriptor; a remote binder gives null.
            IInterface iin = obj.queryLocalInterface("com.torsazo.android.wearable.internal.IWearableService");
            // The instanceof test guards the cast below, so an object registered under the same
            // descriptor but of another type is treated like a remote binder.
            if (iin == null || !(iin instanceof WearableService)) {
                return new WearableServiceProxy(obj);
            }
            return (WearableService) iin;
        }

        /**
         * Dispatches on the code the proxy chose: each case checks the interface token, reads
         * arguments in exactly the order the matching proxy method wrote them, calls the
         * implementation and writes the no-exception marker. Returning true tells Binder the code
         * was handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Declared once for the whole switch body, which is a single scope; every case that
            // reads callbacks assigns it from the incoming binder first.
            WearableCallbacks callbacks;
            ConnectionConfiguration config;
            switch (code) {
                case 1:
                    // enforceInterface reads the token written by writeInterfaceToken and throws
                    // SecurityException when it differs from this descriptor, so a parcel meant
                    // for another interface never reaches connect.
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    // The callbacks binder is always the first field after the token;
                    // WearableCallbacksStub.asInterface converts it into a WearableCallbacks
                    // object.
                    callbacks = com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder());
                    // The proxy writes 1 before a present parcelable and 0 for null; nonzero means
                    // a ConnectionConfiguration body follows and must be consumed here, since
                    // reading continues sequentially.
                    if (data.readInt() != 0) {
                        config = ConnectionConfiguration.CREATOR.createFromParcel(data);
                    } else {
                        config = null;
                    }
                    connect(callbacks, config);
                    // Marks success for the proxy's readException; nothing else is written, so any
                    // result reaches the caller only through the callbacks.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    getConfig(com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 3:
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    // Reads nodeId, then path, then the byte array, matching sendMessage's write
                    // order; a null array written by writeByteArray comes back as null from
                    // createByteArray.
                    sendMessage(com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder()), data.readString(), data.readString(), data.createByteArray());
                    reply.writeNoException();
                    return true;
                case 4:
                    // Declared in this case but also assigned and used by cases 6 and 7, since the
                    // switch body shares one scope; each of those cases assigns it before reading,
                    // as Java's definite-assignment rules require.
                    Uri uri;
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    callbacks = com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder());
                    if (data.readInt() != 0) {
                        // Uri.CREATOR reads the Uri exactly as the proxy's uri.writeToParcel wrote
                        // it, leaving the parcel positioned at its end.
                        uri = Uri.CREATOR.createFromParcel(data);
                    } else {
                        uri = null;
                    }
                    getDataItem(callbacks, uri);
                    reply.writeNoException();
                    return true;
                case 5:
                    PutDataRequest putDataRequest;
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    callbacks = com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder());
                    // Same presence-flag convention: 0 means the proxy passed null and no
                    // PutDataRequest bytes follow.
                    if (data.readInt() != 0) {
                        putDataRequest = PutDataRequest.CREATOR.createFromParcel(data);
                    } else {
                        putDataRequest = null;
                    }
                    putData(callbacks, putDataRequest);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    // Delete uses the same argument layout as case 4, so the transaction code
                    // alone decides between reading and deleting.
                    callbacks = com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder());
                    if (data.readInt() != 0) {
                        uri = Uri.CREATOR.createFromParcel(data);
                    } else {
                        uri = null;
                    }
                    deleteDataItems(callbacks, uri);
                    reply.writeNoException();
                    return true;
                case 7:
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    callbacks = com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder());
                    if (data.readInt() != 0) {
                        uri = Uri.CREATOR.createFromParcel(data);
                    } else {
                        uri = null;
                    }
                    getDataItems(callbacks, uri);
                    reply.writeNoException();
                    return true;
                case 8:
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    callbacks = com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder());
                    // Same presence-flag check as the other cases, written as a conditional
                    // expression.
                    Asset asset = data.readInt() != 0 ? Asset.CREATOR.createFromParcel(data) : null;
                    getFdForAsset(callbacks, asset);
                    reply.writeNoException();
                    return true;
                case 9:
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    // This case and cases 10, 11 and 12 read only the callbacks binder after the
                    // token, so no flags or bodies follow.
                    getLocalNode(com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 10:
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    getConnectedNodes(com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 11:
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    getStorageInfo(com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 12:
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    disconnect(com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 13:
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    callbacks = com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder());
                    // A null AddListenerRequest, sent as flag 0, reaches addListener as null; the
                    // implementation must accept that.
                    AddListenerRequest addListenerRequest = data.readInt() != 0 ? AddListenerRequest.CREATOR.createFromParcel(data) : null;
                    addListener(callbacks, addListenerRequest);
                    reply.writeNoException();
                    return true;
                case 14:
                    RemoveListenerRequest removeListenerRequest;
                    data.enforceInterface("com.torsazo.android.wearable.internal.IWearableService");
                    callbacks = com.torsazo.android.wearable.internal.WearableCallbacks.WearableCallbacksStub.asInterface(data.readStrongBinder());
                    // A nonzero flag means a RemoveListenerRequest body follows and is read with
                    // its CREATOR.
                    if (data.readInt() != 0) {
                        removeListenerRequest = RemoveListenerRequest.CREATOR.createFromParcel(data);
                    } else {
                        removeListenerRequest = null;
                    }
                    removeListener(callbacks, removeListenerRequest);
                    reply.writeNoException();
                    return true;
                // The request carries no interface token, so none is enforced.
                case INTERFACE_TRANSACTION:
                    // Interface descriptor query
                    reply.writeString("com.torsazo.android.wearable.internal.IWearableService");
                    return true;
                default:
                    // Any other code goes to Binder's own onTransact, which handles the
                    // framework's reserved codes and returns false for codes it does not
                    // recognise.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation used when asInterface finds no local object: each method
         * fills a pooled Parcel in the layout the stub expects, sends it with transact and
         * rethrows any exception the remote side reported.
         */
        private static class WearableServiceProxy implements WearableService {
            /**
             * The binder every call is forwarded to and that asBinder hands back.
             */
            private IBinder remote;

            WearableServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void addListener(WearableCallbacks callbacks, AddListenerRequest addListenerRequest) throws RemoteException {
                // Parcels come from Parcel's pool; the finally block returns both to the pool even
                // when transact or readException throws, and neither may be touched after recycle.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // This token must match the descriptor the stub passes to enforceInterface, or
                    // the stub rejects the call.
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    // A null callbacks object is sent as a null binder; the stub still reads one
                    // binder slot, which keeps the following fields aligned.
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    // The 1 or 0 written here is the presence flag the stub's case 13 tests before
                    // reading the request body.
                    if (addListenerRequest != null) {
                        _data.writeInt(1);
                        addListenerRequest.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Code 13 routes to the stub's addListener case; flags of 0 make the call
                    // synchronous, so this thread waits until the remote onTransact returns.
                    this.remote.transact(13, _data, _reply, 0);
                    // Rethrows an exception the remote side recorded in the reply; on success it
                    // only consumes the no-exception marker.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Mirrors case 1 of onTransact: token, callbacks binder, presence flag and optional
             * configuration, in that order, sent as code 1.
             */
            @Override
            public void connect(WearableCallbacks callbacks, ConnectionConfiguration connectionConfig) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    if (connectionConfig != null) {
                        _data.writeInt(1);
                        connectionConfig.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends code 12 with only the token and callbacks binder, matching the stub's case 12.
             */
            @Override
            public void disconnect(WearableCallbacks callbacks) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    this.remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends code 2 with only the token and callbacks binder.
             */
            @Override
            public void getConfig(WearableCallbacks callbacks) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Writes nodeId, path and rawData in the order case 3 reads them; reordering any of
             * these writes would hand the stub a path as a node id.
             */
            @Override
            public void sendMessage(WearableCallbacks callbacks, String nodeId, String path, byte[] rawData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    _data.writeString(nodeId);
                    _data.writeString(path);
                    _data.writeByteArray(rawData);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends code 5; the flag-then-body layout must match case 5, where a 0 flag becomes a
             * null PutDataRequest.
             */
            @Override
            public void putData(WearableCallbacks callbacks, PutDataRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends code 4 with the Uri behind a presence flag; uri.writeToParcel output is read
             * back by Uri.CREATOR in case 4.
             */
            @Override
            public void getDataItem(WearableCallbacks callbacks, Uri uri) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    if (uri != null) {
                        _data.writeInt(1);
                        uri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Identical layout to getDataItem except for code 6, so changing the code here
             * reroutes the call to a different operation.
             */
            @Override
            public void deleteDataItems(WearableCallbacks callbacks, Uri uri) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    if (uri != null) {
                        _data.writeInt(1);
                        uri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Differs from getDataItem and deleteDataItems only in code 7.
             */
            @Override
            public void getDataItems(WearableCallbacks callbacks, Uri uri) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    if (uri != null) {
                        _data.writeInt(1);
                        uri.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends code 8 with the Asset behind a presence flag, matching the conditional read in
             * case 8.
             */
            @Override
            public void getFdForAsset(WearableCallbacks callbacks, Asset asset) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    if (asset != null) {
                        _data.writeInt(1);
                        asset.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends code 9 with only the token and callbacks binder.
             */
            @Override
            public void getLocalNode(WearableCallbacks callbacks) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends code 10 with only the token and callbacks binder.
             */
            @Override
            public void getConnectedNodes(WearableCallbacks callbacks) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends code 11 with only the token and callbacks binder.
             */
            @Override
            public void getStorageInfo(WearableCallbacks callbacks) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    this.remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Sends code 14 with the RemoveListenerRequest behind a presence flag, matching case
             * 14 of onTransact.
             */
            @Override
            public void removeListener(WearableCallbacks callbacks, RemoveListenerRequest request) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.torsazo.android.wearable.internal.IWearableService");
                    _data.writeStrongBinder(callbacks != null ? callbacks.asBinder() : null);
                    if (request != null) {
                        _data.writeInt(1);
                        request.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    this.remote.transact(14, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
