/*
 * Indexes the files under the app's assets so that a path or URL can be resolved to an asset
 * stream, either by opening the path directly or by suffix matching against a preloaded path set.
 * A single shared instance is configured through chained setters: initialize must run first
 * because it supplies the Context and creates the set, then setBasePath and setPreloadEnabled,
 * then startPreload. startPreload runs a breadth-first scan on a background thread while openFile
 * may read the set at the same time. release stops that scan and empties the index.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * {@link AssetManager}能在assets下进行无限递归索引
 * 我们把所有的文件路径存储一下，即可实现任意字符串文件匹配。
 */
public class AssetIndex {

	/**
	 * Volatile so that the double-checked locking in getInstance never hands out a partly built
	 * instance.
	 */
	private static volatile AssetIndex instance;
	private Context context;

	/**
	 * A copy-on-write set, so openFile can iterate it while the scan thread is still adding
	 * entries; paths are stored relative to basePath.
	 */
	private CopyOnWriteArraySet<String> assetPaths;
	private String basePath = "";
	private boolean stopped = false;
	private boolean preloadEnabled = false;

	/**
	 * Lazily creates the singleton; the second null check inside the lock stops two threads from
	 * each creating one.
	 */
	public static AssetIndex getInstance() {
		if (null == instance) {
			synchronized (AssetIndex.class) {
				if (null == instance) {
					instance = new AssetIndex();
				}
			}
		}
		return instance;
	}

	private String extractPath(String pathOrUrl) {
		String path = "";
		try {
			URL url = new URL(pathOrUrl);
			path = url.getPath();
			if (path.startsWith("/")) {
				if (path.length() == 1) {
					return path;
				}
				path = path.substring(1);
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return path;
	}

	private void addPath(String path) {
		String prefix = basePath + File.separator;
		if (!TextUtils.isEmpty(basePath)) {
			// Cuts everything up to and including the first "basePath/", so with basePath "web"
			// the path "web/css/a.css" is stored as "css/a.css".
			int index = path.indexOf(prefix);
			if (index >= 0) {
				path = path.substring(index + prefix.length());
			}
		}
		assetPaths.add(path);
	}

	/**
	 * An entry whose listing is empty counts as a file, so empty directories are indexed too; an
	 * IOException ends the scan quietly and keeps whatever was already added.
	 */
	private AssetIndex scanAssets(String basePath) {
		try {
			LinkedList<String> paths = new LinkedList<>();

			String[] firstList = context.getAssets().list(basePath);
			String newPath;
			for (String pathName : firstList) {
				newPath = basePath + File.separator + pathName;
				String[] children = context.getAssets().list(newPath);
				if (children.length == 0) {
					addPath(newPath);
					continue;
				}
				paths.add(newPath);
			}

			// 逐层遍历子目录，直到停止或遍历完毕
			String path;
			String[] children;
			// The stop flag is checked only here, so the first level is always listed in full
			// before release can take effect.
			while (!paths.isEmpty() && !stopped) {
				path = paths.removeFirst();
				children = context.getAssets().list(path);
				if (children.length == 0) {
					addPath(path);
					continue;
				}
				for (String name : children) {
					String[] list = context.getAssets().list(path + File.separator + name);
					if (list.length == 0) {
						addPath(path + File.separator + name);
					} else {
						paths.add(path + File.separator + name);
					}
				}
			}

		} catch (IOException e) {
			// ignore
		}
		return this;
	}

	/**
	 * 输入url，根据其路径直接读取assets中对应文件的输入流
	 */
	public InputStream openFile(String pathOrUrl) {
		String path = extractPath(pathOrUrl);
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		// Without preloading, the extracted path is opened as given, under basePath when one is
		// set.
		if (!preloadEnabled) {
			if (TextUtils.isEmpty(basePath)) {
				return openAsset(path);
			}
			return openAsset(basePath + File.separator + path);
		}

		if (assetPaths != null) {
			// Returns the first indexed path, in insertion order, that the request ends with;
			// until the scan reaches the file, the result is null.
			for (String asset : assetPaths) {
				if (path.endsWith(asset)) {
					if (TextUtils.isEmpty(basePath)) {
						return openAsset(asset);
					}
					return openAsset(basePath + File.separator + asset);
				}
			}
		}
		return null;
	}

	/**
	 * 设置索引开始的目录
	 */
	public AssetIndex setBasePath(String basePath) {
		this.basePath = basePath;
		return this;
	}

	public AssetIndex initialize(Context context) {
		this.context = context;
		this.assetPaths = new CopyOnWriteArraySet<>();
		this.stopped = false;
		return this;
	}

	public void release() {
		this.stopped = true;
		if (this.assetPaths != null && assetPaths.size() > 0) {
			assetPaths.clear();
		}
	}

	public AssetIndex setPreloadEnabled(boolean enabled) {
		this.preloadEnabled = enabled;
		return this;
	}

	/**
	 * 开始预加载，当preloadEnabled为true才进行预加载，否则暂时不生效
	 */
	public AssetIndex startPreload() {
		if (!preloadEnabled) {
			return this;
		}
		// Scans only when the set is empty, so a second call does nothing until release has
		// cleared it.
		if (assetPaths.size() == 0) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					scanAssets(basePath);
				}
			}).start();
		}
		return this;
	}

	/**
	 * Returns null when the asset cannot be opened; the caller has to close the stream.
	 */
	public InputStream openAsset(String path) {
		InputStream is;
		try {
			is = context.getAssets().open(path);
		} catch (IOException e) {
			is = null;
		}
		return is;
	}
}
