/*
 * Client side of a one-method Binder interface that hands a notification to another process.
 * asInterface returns the in-process implementation when the binder has one for this descriptor,
 * null for a null binder, and otherwise wraps the binder in Proxy. Proxy's postNotification
 * marshals the name, id, tag and an optional Notification, then sends them without waiting for an
 * answer.
 */
package app.sidechannel;

import android.app.Notification;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface INotificationSideChannel extends IInterface {

	abstract class Stub extends Binder
		implements INotificationSideChannel
	{
		public static INotificationSideChannel asInterface(IBinder binder)
		{
			INotificationSideChannel sideChannel;

			if (binder == null)
			{
				sideChannel = null;
			}

			else
			{
				IInterface localInterface = binder.queryLocalInterface("android.support.v4.app.INotificationSideChannel");

				if ((localInterface != null) && ((localInterface instanceof INotificationSideChannel)))
				{
					sideChannel = (INotificationSideChannel)localInterface;
				}

				else
				{
					sideChannel = new INotificationSideChannel.Stub.Proxy(binder);
				}
			}

			return sideChannel;
		}

		public static class Proxy implements INotificationSideChannel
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
			public void postNotification (String name, int id, String tag, Notification notification) throws RemoteException
			{
				Parcel data = Parcel.obtain();

				try
				{
					data.writeInterfaceToken("android.support.v4.app.INotificationSideChannel");
					data.writeString(name);
					data.writeInt(id);
					data.writeString(tag);

					// A 1 followed by the parcelled notification, or a lone 0 when it is null,
					// lets the receiver tell the two cases apart.
					if (notification != null)
					{
						data.writeInt(1);
						notification.writeToParcel(data, 0);
					}

					else
					{
						data.writeInt(0);
					}

					// Flag 1 is IBinder.FLAG_ONEWAY: transact returns at once, so no reply parcel
					// is needed, and exceptions thrown by the receiver never reach the caller.
					this.remote.transact(1, data, null, 1);
				}

				finally
				{
					data.recycle();
				}
			}
		}
	}

	void postNotification (String name, int id, String tag, Notification notification) throws RemoteException;
}
