/*
 * Defines a Binder IPC contract with five calls: one boolean flag and four string lookups, two of
 * which take an id. The nested stub receives each incoming call in onTransact, checks the
 * interface token, dispatches by transaction code to abstract methods that a subclass implements,
 * and writes a no-exception marker followed by the result. asInterface returns the local object
 * when the binder already carries a matching interface, and otherwise wraps the binder in a proxy.
 * The proxy marshals each call into pooled parcels and sends it with transact. It falls back to a
 * static default implementation only when transact returns false and a default has been set.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteStringService extends android.os.IInterface
{

	/**
	 * Sent as transaction code FIRST_CALL_TRANSACTION + 2 and returned across the binder as an
	 * int, where any nonzero value reads as true.
	 */
	public abstract boolean isEnabled() throws android.os.RemoteException;

	public abstract String getValue() throws android.os.RemoteException;

	public abstract String getOther() throws android.os.RemoteException;

	/**
	 * The id travels as a parcel string written right after the interface token, and the stub
	 * reads it back from that same position.
	 */
	public abstract String getValueFor(String id) throws android.os.RemoteException;

	public abstract String getOtherFor(String id) throws android.os.RemoteException;

	/**
	 * Subclasses supply the five methods, and the Binder base calls onTransact for each incoming
	 * call.
	 */
	public static abstract class RemoteStringStub extends Binder implements RemoteStringService
	{
		private static final String DESCRIPTOR = decodeString("", 101);

		/**
		 * Codes start at FIRST_CALL_TRANSACTION so they stay clear of system codes such as
		 * INTERFACE_TRANSACTION. Proxy and stub must agree on each number, so reordering these
		 * changes the wire protocol for any peer built against the old numbers.
		 */
		static final int TRANSACTION_getValue = IBinder.FIRST_CALL_TRANSACTION;
		static final int TRANSACTION_getOther = IBinder.FIRST_CALL_TRANSACTION + 1;
		static final int TRANSACTION_isEnabled = IBinder.FIRST_CALL_TRANSACTION + 2;
		static final int TRANSACTION_getValueFor = IBinder.FIRST_CALL_TRANSACTION + 3;
		static final int TRANSACTION_getOtherFor = IBinder.FIRST_CALL_TRANSACTION + 4;

		/**
		 * Returns whatever is stored in the proxy's public static field, which is null until some
		 * caller assigns it.
		 */
		public static RemoteStringService getDefaultImpl()
		{
			return RemoteStringProxy.sDefaultImpl;
		}

		public static RemoteStringService asInterface(final IBinder obj)
		{
			// A null binder yields null rather than a proxy, so callers must check the result.
			if (obj == null) {
				return null;
			}
			// queryLocalInterface finds an interface attached to a binder in this process, and the
			// instanceof check keeps an unrelated local interface from being cast.
			final IInterface iin = obj.queryLocalInterface(decodeString("", 69));
			if (iin != null) {
				if (iin instanceof RemoteStringService) {
					return ((RemoteStringService) iin);
				}
			}
			// For a remote binder, or a local one whose interface is of another type, each call
			// creates a new proxy.
			return new RemoteStringProxy(obj);
		}

		/**
		 * Decodes an obfuscated string: two alphabet characters per byte, then a chained XOR with the given key.
		 */
		private static String decodeString(final String value, final int index)
		{
			try {
				// For each output byte, the index of the first character is shifted left four bits
				// and ORed with the index of the second. len rounds down, so an odd trailing
				// character is ignored.
				final int len = value.length() / 2;
				final char[] chars = value.toCharArray();
				final byte[] byteArr = new byte[len];
				for (int i = 0; i < len; i++) {
					byteArr[i] = (byte) (("".indexOf(chars[(i * 2)]) << 4) | "".indexOf(chars[(i * 2) + 1]));
				}
				// The key mixes the index argument with a fixed constant, so the same input gives
				// different output for different indexes.
				final byte key = (byte) (index ^ 0x15);
				// Only the first byte is XORed with a constant. Each later byte is XORed with the
				// key and with the already-decoded byte before it, so decoding must run front to
				// back.
				byteArr[0] ^= 0x1e;
				byte tmp = byteArr[0];
				for (int i = 1; i < byteArr.length; i++) {
					byteArr[i] = (byte) (byteArr[i] ^ tmp ^ key);
					tmp = byteArr[i];
				}

				return new String(byteArr, "");
			} catch (final Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException
		{
			// The descriptor is decoded again on every transaction. enforceInterface checks it
			// against the token at the start of data and throws SecurityException on a mismatch.
			final String descriptor = decodeString("", 32);
			switch (code) {
			// Lets a client ask which interface this binder implements, and performs no token
			// check.
			case INTERFACE_TRANSACTION: {
				reply.writeString(descriptor);
				return true;
			}
			case TRANSACTION_getValue: {
				data.enforceInterface(descriptor);
				final String _result = this.getValue();
				// writeNoException must come before the result, because the proxy calls
				// readException before reading the value.
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getOther: {
				data.enforceInterface(descriptor);
				final String _result = this.getOther();
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_isEnabled: {
				data.enforceInterface(descriptor);
				final boolean _result = this.isEnabled();
				reply.writeNoException();
				// A boolean is sent as 1 or 0.
				reply.writeInt((_result ? 1 : 0));
				return true;
			}
			case TRANSACTION_getValueFor: {
				data.enforceInterface(descriptor);
				// Arguments are read in the order the proxy wrote them, after the token.
				final String _arg0 = data.readString();
				final String _result = this.getValueFor(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			case TRANSACTION_getOtherFor: {
				data.enforceInterface(descriptor);
				final String _arg0 = data.readString();
				final String _result = this.getOtherFor(_arg0);
				reply.writeNoException();
				reply.writeString(_result);
				return true;
			}
			default: {
				// Unknown codes go to Binder, which handles the remaining system transactions and
				// otherwise returns false.
				return super.onTransact(code, data, reply, flags);
			}
			}
		}

		/**
		 * Client side that turns each interface call into one transact on the remote binder.
		 */
		public static class RemoteStringProxy implements RemoteStringService
		{
			/**
			 * Mutable public static field shared by every proxy, consulted only when transact
			 * reports the code was not handled.
			 */
			public static RemoteStringService sDefaultImpl;

			private IBinder remote;

			public RemoteStringProxy(final IBinder remote) {
				this.remote = remote;
			}

			/**
			 * Decodes an obfuscated string: two alphabet characters per byte, then a chained XOR with the given key.
			 */
			private static String decodeProxyString(final String value, final int index)
			{
				try {
					final int len = value.length() / 2;
					final char[] chars = value.toCharArray();
					final byte[] byteArr = new byte[len];
					for (int i = 0; i < len; i++) {
						byteArr[i] = (byte) (("".indexOf(chars[i * 2]) << 4) | "".indexOf(chars[i * 2 + 1]));
					}
					// Uses the same scheme as the stub's decoder but with its own constants.
					final byte key = (byte) (index ^ 0x6e);
					byteArr[0] ^= 0x5a;
					byte tmp = byteArr[0];
					for (int i = 1; i < byteArr.length; i++) {
						byteArr[i] = (byte) (byteArr[i] ^ tmp ^ key);
						tmp = byteArr[i];
					}

					return new String(byteArr, "");
				} catch (final Exception e) {
					e.printStackTrace();
				}
				return "";
			}

			@Override
			public IBinder asBinder()
			{
				// Returns the remote binder, not this proxy, so passing the result to asInterface
				// again builds a fresh proxy.
				return this.remote;
			}

			@Override
			public boolean isEnabled() throws RemoteException
			{
				// Both parcels come from the platform pool and are returned in finally, even when
				// transact throws or the default implementation answers.
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				boolean _result;
				try {
					data.writeInterfaceToken(decodeProxyString("", 111));
					// Flags 0 makes this a two-way call that waits for the remote reply.
					final boolean _status = this.remote.transact(TRANSACTION_isEnabled, data, reply, 0);
					// The call is rerouted only when transact returns false and a default exists.
					// A false status with no default still falls through to readException.
					if (!_status && getDefaultImpl() != null) {
						return getDefaultImpl().isEnabled();
					}
					// Rethrows an exception that the remote wrote to reply in place of
					// writeNoException.
					reply.readException();
					_result = (reply.readInt() != 0);
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getValue() throws RemoteException
			{
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(decodeProxyString("", 10));
					final boolean _status = this.remote.transact(TRANSACTION_getValue, data, reply, 0);
					if (!_status && getDefaultImpl() != null) {
						return getDefaultImpl().getValue();
					}
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getOther() throws RemoteException
			{
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(decodeProxyString("", 89));
					final boolean _status = this.remote.transact(TRANSACTION_getOther, data, reply, 0);
					if (!_status && getDefaultImpl() != null) {
						return getDefaultImpl().getOther();
					}
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getValueFor(final String id) throws RemoteException
			{
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(decodeProxyString("", 110));
					// The id follows the token, matching the order in which onTransact reads it.
					data.writeString(id);
					final boolean _status = this.remote.transact(TRANSACTION_getValueFor, data, reply, 0);
					if (!_status && getDefaultImpl() != null) {
						// The fallback receives the same id.
						return getDefaultImpl().getValueFor(id);
					}
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}

			@Override
			public String getOtherFor(final String id) throws RemoteException
			{
				final Parcel data = Parcel.obtain();
				final Parcel reply = Parcel.obtain();
				String _result;
				try {
					data.writeInterfaceToken(decodeProxyString("", 55));
					data.writeString(id);
					final boolean _status = this.remote.transact(TRANSACTION_getOtherFor, data, reply, 0);
					if (!_status && getDefaultImpl() != null) {
						return getDefaultImpl().getOtherFor(id);
					}
					reply.readException();
					_result = reply.readString();
				} finally {
					reply.recycle();
					data.recycle();
				}
				return _result;
			}
		}
	}

}
