/*
 * Base for helpers whose two Object fields change meaning with the constructor used. A Context
 * plus a lazily built menu item cache serve wrapMenuItem. A receiver plus a ContextHolder serve
 * register and unregister. A Context plus a data Class serve create. Each method casts the fields
 * to the types its role expects, so calling a method meant for another role can throw
 * ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.MenuItem;

import java.io.File;
import java.io.Serializable;
import java.util.HashSet;

public abstract class BroadcastRegistrar implements Creator {
  // Context, or the registered receiver
  public Object receiverRef;
  // ContextHolder, data class, or the menu item cache
  public Object hostOrCache;

  /**
   * Used by the create role: receiverRef holds a Context and hostOrCache the data Class, which is
   * Serializable.
   */
  public BroadcastRegistrar(Object receiverRef, Serializable hostOrCache) {
    this.receiverRef = receiverRef;
    this.hostOrCache = hostOrCache;
  }

  /**
   * Leaves hostOrCache null so wrapMenuItem builds the cache on first use.
   */
  public BroadcastRegistrar(Context context) {
    this.receiverRef = context;
  }

  // Returns a cached wrapper for support menu items, other items unchanged
  public MenuItem wrapMenuItem(MenuItem item) {
    // Items that are not SupportMenuItem are returned exactly as given.
    if (item instanceof SupportMenuItem) {
      SupportMenuItem supportItem = (SupportMenuItem) item;
      MenuItemArrayMap cache = (MenuItemArrayMap) this.hostOrCache;

      if (cache == null) {
        cache = new MenuItemArrayMap(0);
        this.hostOrCache = cache;
      }

      // Keyed by the support item, so repeated calls for one item return the same wrapper
      // instance.
      item = (MenuItem) cache.get(item);
      if (item == null) {
        item = new MenuItemWrapper((Context) this.receiverRef, supportItem);
        ((MenuItemArrayMap) this.hostOrCache).put(supportItem, item);
      }
    }

    return item;
  }

  public void register() {
    // Dropping any earlier receiver first keeps repeated register calls from leaving two
    // registrations active.
    this.unregister();
    IntentFilter intentFilter = this.createIntentFilter();
    // A filter with no actions registers nothing, and receiverRef stays null after the unregister
    // above.
    if (intentFilter.countActions() != 0) {
      DispatchReceiver receiver = (DispatchReceiver) this.receiverRef;
      if (receiver == null) {
        // The receiver is given this registrar so incoming broadcasts can be routed back to it.
        receiver = new DispatchReceiver(0, this);
        this.receiverRef = receiver;
      }
      ((ContextHolder) this.hostOrCache).context.registerReceiver(receiver, intentFilter);
    }
  }

  public void unregister() {
    DispatchReceiver receiver = (DispatchReceiver) this.receiverRef;
    if (receiver != null) {
      // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
      // registered; ignoring it lets the reference still be cleared.
      try {
        ((ContextHolder) this.hostOrCache).context.unregisterReceiver(receiver);
      } catch (IllegalArgumentException iae) {
      }
      this.receiverRef = null;
    }
  }

  @Override
  public UriProvider create(LoaderRegistry registry) {
    // Resolves File and Uri loaders for the data class from the registry and combines them with
    // the stored Context.
    Class dataClass = (Class) this.hostOrCache;
    return new UriFileProvider((Context) this.receiverRef, registry.resolve(File.class, dataClass), registry.resolve(Uri.class, dataClass), dataClass);
  }

  /**
   * receiverRef starts null, so unregister does nothing until register has run.
   */
  public BroadcastRegistrar(ContextHolder contextHolder) {
    this.hostOrCache = contextHolder;
  }

  public abstract boolean isPermissionGranted(String permission);

  public abstract boolean checkPermissionGroup(String group, HashSet registry);

  public abstract IntentFilter createIntentFilter();

  public abstract int getRequestCode();

  public abstract void onRegistrationChanged();
}
