/*
 * Defines the answer side of a binder conversation: six callbacks, each carrying one optional
 * parcelable, plus a Binder stub that decodes them and a proxy that encodes them. Each callback
 * has a fixed transaction code, 1 to 6 in declaration order, used both by the proxy's send calls
 * and by the stub's switch. Changing one side without the other delivers answers to the wrong
 * method. A null answer travels as a 0 flag and arrives as null.
 */
package com.torsazo.android.wearable.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.torsazo.android.common.api.Status;

/**
 * Binder interface through which the wearable service answers a call. Every answer is one
 * transaction: the proxy writes the interface token and the answer, the stub reads them back in
 * the same order.
 */
public interface WearableCallbacks extends IInterface {
    void onGetLocalNode(GetLocalNodeResponse response) throws RemoteException;

    void onGetConnectedNodes(GetConnectedNodesResponse response) throws RemoteException;

    void onGetDataItem(GetDataItemResponse response) throws RemoteException;

    void onDataHolder(DataHolder dataHolder) throws RemoteException;

    void onGetFdForAsset(GetFdForAssetResponse response) throws RemoteException;

    void onStatus(Status status) throws RemoteException;

    /**
     * Client-side base class: it decodes the service's answers and hands them to the methods.
     */
    public static abstract class WearableCallbacksStub extends Binder implements WearableCallbacks {
        /**
         * Must be identical on both ends: the proxy writes it as the interface token and the stub
         * checks it with enforceInterface.
         */
        static final String DESCRIPTOR = "com.torsazo.android.wearable.internal.IWearableCallbacks";

        /**
         * A null binder gives null; any other binder is wrapped in a proxy that marshals each
         * answer.
         */
        public static WearableCallbacks asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // When the binder returns a local object that implements this interface for the
            // descriptor, that object is called directly with no marshalling; otherwise a proxy is
            // built.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof WearableCallbacks)) {
                return new WearableCallbacksProxy(obj);
            }
            return (WearableCallbacks) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static <T> T read(Parcel data, Parcelable.Creator<T> creator) {
            // The leading int is a presence flag: 0 means null and nothing follows, and any other
            // value means the creator reads the object from the current position.
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The descriptor query carries no interface token, so it is answered before
            // enforceInterface runs.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 6 go to Binder's own handling instead of the switch below.
            if (code < 1 || code > 6) {
                return super.onTransact(code, data, reply, flags);
            }
            // Checks the token the proxy wrote first; a descriptor that does not match makes this
            // throw a SecurityException before any answer is read.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case 1:
                    onGetLocalNode(read(data, GetLocalNodeResponse.CREATOR));
                    break;
                case 2:
                    onGetConnectedNodes(read(data, GetConnectedNodesResponse.CREATOR));
                    break;
                case 3:
                    onGetDataItem(read(data, GetDataItemResponse.CREATOR));
                    break;
                case 4:
                    onDataHolder(read(data, DataHolder.CREATOR));
                    break;
                case 5:
                    onGetFdForAsset(read(data, GetFdForAssetResponse.CREATOR));
                    break;
                case 6:
                    onStatus(read(data, Status.CREATOR));
                    break;
            }
            // Marks the reply as exception-free, which is what the proxy's readException reads
            // back.
            reply.writeNoException();
            return true;
        }

        private static class WearableCallbacksProxy implements WearableCallbacks {
            private final IBinder remote;

            WearableCallbacksProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int code, Parcelable answer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // Token, then flag, then object: the exact order that enforceInterface and
                    // read consume them in.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Example: send(6, null) writes the token and 0, so the stub's read returns
                    // null and onStatus(null) is called.
                    if (answer != null) {
                        _data.writeInt(1);
                        answer.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous, so this returns only after the stub has
                    // handled the code and written its reply.
                    remote.transact(code, _data, _reply, 0);
                    // Rethrows an exception recorded in the reply; after writeNoException it
                    // returns normally.
                    _reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onGetLocalNode(GetLocalNodeResponse response) throws RemoteException {
                send(1, response);
            }

            @Override
            public void onGetConnectedNodes(GetConnectedNodesResponse response) throws RemoteException {
                send(2, response);
            }

            @Override
            public void onGetDataItem(GetDataItemResponse response) throws RemoteException {
                send(3, response);
            }

            @Override
            public void onDataHolder(DataHolder dataHolder) throws RemoteException {
                send(4, dataHolder);
            }

            @Override
            public void onGetFdForAsset(GetFdForAssetResponse response) throws RemoteException {
                send(5, response);
            }

            @Override
            public void onStatus(Status status) throws RemoteException {
                send(6, status);
            }
        }
    }
}
