// Stand-in (no registry serves the old support library): arouter-compiler 1.5.2, which makes the app's route
// tables, looks this type up while it runs; the app itself never uses it.
package android.support.v4.app;

public class Fragment {
}
