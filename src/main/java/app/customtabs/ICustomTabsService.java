/*
 * Client side of a Binder interface with three calls that each return a boolean. asInterface turns
 * an IBinder into an ICustomTabsService: a null binder gives null, a binder in the same process
 * gives its local object, and any other binder is wrapped in Proxy. Each Proxy method fills a
 * pooled Parcel in a fixed order with the interface token and its arguments, sends it under a
 * numeric transaction code, and rethrows any exception the remote side reported. It then reads one
 * int as the result.
 */
package app.customtabs;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICustomTabsService extends IInterface {

	abstract class Stub extends Binder implements ICustomTabsService {

		public static ICustomTabsService asInterface (IBinder binder)
		{
			ICustomTabsService service;

			if (binder == null)
			{
				service = null;
			}

			else
			{
				// The descriptor must match the one the remote side registers and enforces; when
				// the binder lives in this process its local object is returned, so calls skip
				// marshalling.
				IInterface localInterface = binder.queryLocalInterface("android.support.customtabs.ICustomTabsService");

				if ((localInterface != null) && ((localInterface instanceof ICustomTabsService)))
				{
					service = (ICustomTabsService)localInterface;
				}

				else
				{
					service = new ICustomTabsService.Stub.Proxy(binder);
				}
			}

			return service;
		}

		public static class Proxy implements ICustomTabsService
		{
			public IBinder remote;

			public Proxy(IBinder remote)
			{
				this.remote = remote;
			}

			@Override
			public IBinder asBinder()
			{
				return this.remote;
			}

			@Override
			public boolean mayLaunchUrl (ICustomTabsCallback callback, Uri uri, Bundle bundle, List<Bundle> bundles) throws RemoteException
			{
				boolean valueReturned = false;

				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try
				{
					// Fields go out in the exact order the receiver must read them: token,
					// callback binder (null allowed), a 1/0 presence flag followed by the Uri, the
					// bundle in the same way, then the typed list.
					data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
					IBinder callbackIBinder = null;

					if (callback != null)
					{
						callbackIBinder = callback.asBinder();
					}

					data.writeStrongBinder(callbackIBinder);

					if (uri != null)
					{
						data.writeInt(1);
						uri.writeToParcel(data, 0);
					}

					else
					{
						data.writeInt(0);
					}

					// bundle uses the same presence flag as uri.
					if (bundle != null)
					{
						data.writeInt(1);
						bundle.writeToParcel(data, 0);
					}

					else
					{
						data.writeInt(0);
					}
					data.writeTypedList(bundles);
					// Code 4 selects this call on the receiving side, and codes 3 and 2 below
					// select the other two, so these numbers must stay in step with that side;
					// flag 0 makes the call wait for the reply.
					this.remote.transact(4, data, reply, 0);
					reply.readException();
					// Any nonzero int counts as true: a reply of 1 or 7 gives true, 0 gives false.
					valueReturned = reply.readInt() != 0;
				}

				finally
				{
					// Both parcels return to the pool even when transact or readException throws,
					// so neither may be touched afterwards.
					reply.recycle();
					data.recycle();
				}

				return valueReturned;
			}

			@Override
			public boolean newSession (ICustomTabsCallback callback) throws RemoteException
			{
				boolean valueReturned = false;

				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try
				{
					data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
					// Only the token and the callback's binder are sent, with no presence flag
					// before the binder.
					data.writeStrongBinder(callback.asBinder());
					this.remote.transact(3, data, reply, 0);
					reply.readException();
					valueReturned = reply.readInt() != 0;
				}

				finally
				{
					reply.recycle();
					data.recycle();
				}

				return valueReturned;
			}

			@Override
			public boolean warmup (long value) throws RemoteException
			{
				boolean valueReturned = false;

				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();

				try
				{
					data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
					// The long follows the token directly, with no presence flag, so the receiver
					// must read it as a long right after the token.
					data.writeLong(value);
					this.remote.transact(2, data, reply, 0);
					reply.readException();
					valueReturned = reply.readInt() != 0;
				}

				finally
				{
					reply.recycle();
					data.recycle();
				}

				return valueReturned;
			}
		}
	}

	boolean mayLaunchUrl (ICustomTabsCallback callback, Uri uri, Bundle bundle, List<Bundle> bundles) throws RemoteException;

	boolean newSession (ICustomTabsCallback callback) throws RemoteException;

	boolean warmup (long value) throws RemoteException;
}
