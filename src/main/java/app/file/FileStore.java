/*
 * Copies content from Android URIs into app-specific storage and builds file paths there.
 * copyPdfFromUri gets a file name, takes the folder from getDocumentDir, and either reuses an
 * existing file whose byte count matches the stream or calls copyUriToFile to copy the bytes.
 * cacheFilePath and getSubDirectory share the static dirCache map, so each external folder is
 * looked up once per process, with internal storage used when external storage is unavailable.
 * saveBitmap writes PNG data to the path from cacheFilePath.
 */
package app.file;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import app.window.MemoryUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Objects;

public final class FileStore {
	/**
	 * Keyed by folder type: cacheFilePath stores the pictures folder under the DIRECTORY_PICTURES
	 * string, and getSubDirectory stores the external files root under "nullKey". An entry is only
	 * added when the lookup is non-null, so a failed lookup is tried again on the next call.
	 */
	public static final HashMap<String, File> dirCache = new HashMap<>();

	/**
	 * Returns null when context or uri is null, when the empty target can't be created, or when
	 * opening or writing throws. If fileName already exists in dir, the copy goes into a new
	 * subfolder named after the current milliseconds, so dir/report.pdf existing yields
	 * dir/<millis>/report.pdf and the old file is kept.
	 */
	public static File copyUriToFile(Context context, Uri uri, String fileName, File dir) {
		if (context == null || uri == null) {
			return null;
		}

		File file = new File(dir, fileName);
		if (file.exists()) {
			file = new File(dir, Long.toString(System.currentTimeMillis()));
			if (!file.exists()) {
				file.mkdirs();
			}

			file = new File(file, fileName);
		} else {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
		}

		FileOutputStream fos = null;
		InputStream inputStream = null;
		try {
			fos = new FileOutputStream(file);

			inputStream = context.getContentResolver().openInputStream(uri);
			if (inputStream != null) {
				byte[] buf = new byte[8192];
				// Low-RAM devices copy with a 4 KB buffer instead of 8 KB.
				if (MemoryUtil.isLowRamDevice((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))) {
					buf = new byte[4096];
				}

				int len;
				try {
					while ((len = inputStream.read(buf)) > 0) {
						fos.write(buf, 0, len);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			fos.flush();

			file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			e.toString();
			uri.toString();
			return null;
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return file;
	}

	/**
	 * Builds the cache file path for the key under the pictures directory.
	 *
	 * @param key cache key, hashed into the file name
	 */
	public static String cacheFilePath(Context contetx, String key) {
		contetx = contetx.getApplicationContext();

		File file;
		String cacheKey = Environment.DIRECTORY_PICTURES;
		if(cacheKey == null) {
			cacheKey = "nullKey";
		}

		// If external storage returns null, the internal files folder is used and is not cached.
		if (dirCache.get(cacheKey) == null && contetx != null) {
			File f = contetx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			if(f!=null) {
				dirCache.put(cacheKey, f);
			}
		}

		file = dirCache.get(cacheKey);
		if(file == null) {
			file = contetx.getFilesDir();
		}

		if(file!=null) {
			if (!file.exists()) {
				file.mkdir();
			}
		}

		StringBuilder sb = new StringBuilder();
		sb.append(file.getAbsolutePath()).append(File.separator);

		try {
			// MD5 hex of the key as file name
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(key.getBytes());
			byte[] m = digest.digest();
			StringBuilder h = new StringBuilder();
			// Each digest byte becomes two hex digits: 0x0A gives "a", which is padded to "0a".
			// The 16-byte MD5 therefore yields 32 characters, giving <folder>/<32 hex>.cac.
			for (int a = 0; a < m.length; a++) {
				String hex = Integer.toHexString(0xFF & m[a]);
				if (hex.length() == 1) {
					h.append('0');
				}

				h.append(hex);
			}
			sb.append(h.toString());
		} catch (NoSuchAlgorithmException e) {
			sb.append(String.valueOf(key.hashCode()));
		}

		sb.append(".cac");
		return sb.toString();
	}

	/**
	 * Shared result of getDocumentDir, found again when it is null or the folder no longer exists.
	 */
	public static File documentDir;

	// 获取/Android/data/包名/files/Documents Directory
	public static File getDocumentDir(Context context) {
		if (documentDir == null || !documentDir.exists()) {
			documentDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
			if (documentDir == null) {
				documentDir = context.getFilesDir();
			}

			// 确保目录存在
			if (documentDir != null && !documentDir.exists()) {
				documentDir.mkdirs();
			}
		}

		return documentDir;
	}

	public static File copyPdfFromUri(Context context, Uri uri) {
		if (uri == null || context == null) {
			return null;
		}

		Context appContext = context.getApplicationContext();
		File documentPath = getDocumentDir(appContext);
		documentPath.getAbsolutePath();
		// The name is cut to its last path part, and "." or ".." is dropped, which keeps the
		// target inside the documents folder.
		String fileName = UriFileNames.getFileName(appContext, uri);
		if (fileName != null) {
			fileName = new File(fileName).getName();
			if (".".equals(fileName) || "..".equals(fileName)) {
				fileName = null;
			}
		}

		// True for a non-empty name without a .pdf, .doc, .docx, .dot, .dotx or .dotm ending,
		// checked case-insensitively. A null or empty name gives false and is handled by the
		// emptiness check further down.
		boolean bl = !TextUtils.isEmpty(fileName) &&
			!(fileName.toLowerCase().endsWith(".pdf") ||
			 fileName.toLowerCase().endsWith(".doc") ||
			 fileName.toLowerCase().endsWith(".docx") ||
			 fileName.toLowerCase().endsWith(".dot") ||
			 fileName.toLowerCase().endsWith(".dotx") ||
			 fileName.toLowerCase().endsWith(".dotm"));

		if (bl) {
			File file = new File(documentPath, fileName);
			FileOutputStream fos = null;

			try {
				// content:// URI: copy under a .pdf name, reusing an existing copy of the same size
				if ("content".equals(uri.getScheme())) {
					String pdfName = fileName.concat(".pdf");
					File pdfFile = new File(documentPath, pdfName);
					try {
						InputStream input = appContext.getContentResolver().openInputStream(uri);
						// The whole stream is read to count its bytes. When foo.pdf exists with a
						// different size, the name becomes foo_<millis>.pdf. The used-up stream is
						// closed and copyUriToFile opens the URI again.
						if (input != null && pdfFile.exists()) {
							byte[] b = new byte[8192];
							long size = 0;
							int c;
							while ((c = input.read(b)) > 0) {
								size += c;
							}

							if (size == pdfFile.length()) {
								try {
									input.close();
								} catch (Exception ignored) {
								}
								return pdfFile;
							}
							pdfName = fileName + "_" + System.currentTimeMillis() + ".pdf";
						}

						if (input != null) {
							try {
								input.close();
							} catch (Exception ignored) {
							}
						}
						return copyUriToFile(appContext, uri, pdfName, documentPath);
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}

				// other schemes
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				fos = new FileOutputStream(file);
				// For other schemes the file gets only this fixed text, not the URI's bytes.
				fos.write("not a pdf file".getBytes());
				fos.flush();

				return file;
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			return null;
		}

		if (TextUtils.isEmpty(fileName)) {
			return null;
		}

		// 判断本地Document 是否已有该文件
		File newFile = new File(documentPath, fileName);
		long fileSize = 0;
		// Only an existing non-empty file is compared. The stream is read fully to count its
		// bytes, using a 100 KB buffer, or 8 KB on low-RAM devices.
		if (newFile.exists() && newFile.length() > 0) {
			InputStream input = null;
			try {
				input = appContext.getContentResolver().openInputStream(uri);
				if (input != null) {
					byte[] b = new byte[100 * 1024];
					if (MemoryUtil.isLowRamDevice((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE))) {
						b = new byte[8 * 1024];
					}

					int c;
					while ((c = input.read(b)) > 0) {
						fileSize += c;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				e.toString();
				Objects.toString(uri);
				return null;
			} finally {
				if (input != null) {
					try {
						input.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

			// Equal length counts as the same file and is reused. Otherwise copyUriToFile writes a
			// new copy into a timestamp subfolder, since the name is taken.
			if (fileSize == newFile.length()) {
				return newFile;
			}
		}

		return copyUriToFile(appContext, uri, fileName, documentPath);
	}

	/**
	 * "a/b/c.pdf" gives "c.pdf". A path with no slash, a path ending in '/' such as "a/b/", null
	 * and empty are returned unchanged.
	 */
	public static String stripDirectory(String filePath) {
		if (filePath != null && filePath.length() > 0) {
			int pos = filePath.lastIndexOf('/');
			if (pos > -1 && pos < filePath.length() - 1) {
				filePath = filePath.substring(pos + 1);
			}
		}
		return filePath;
	}

	/**
	 * @param context   context
	 * @param dirName sub directory name
	 * @return absolute path of the sub directory
	 */
	public static String getSubDirectory(Context context, String dirName) {
		File filesDir = null;
		if (dirCache.get("nullKey") == null && context != null) {
			File f = context.getExternalFilesDir(null);
			if (f != null) {

				dirCache.put("nullKey", f);
			}
		}

		File d = dirCache.get("nullKey");
		if (d != null) {
			filesDir = new File(d, dirName);
		}

		if(filesDir == null) {
			filesDir = new File(context.getFilesDir(), dirName);
		}

		// mkdirs is tried again if the first call left no folder.
		if (!filesDir.exists()) {
			filesDir.mkdirs();
			if (!filesDir.isDirectory()) {
				//noinspection ResultOfMethodCallIgnored
				filesDir.mkdirs();
			}
		}
		return filesDir.getAbsolutePath();
	}

	public static boolean fileExists(String filePath) {
		if (filePath == null) {
			return false;
		}

		if (filePath.startsWith("file://")) {
			int idx = filePath.indexOf("file://");
			filePath = filePath.substring(idx + 7);
		}

		File file = new File(filePath);
		return file.exists();
	}

	/** Saves bitmap using PNG format. **/
	public static void saveBitmap(Context context, String url, Bitmap bitmap) {
		if (bitmap != null) {
			context = context.getApplicationContext();
			try {
				File f = new File(cacheFilePath(context, url));
				if (f.exists()) {
					//noinspection ResultOfMethodCallIgnored
					f.length();
				}

				if (f.exists()) {
					f.deleteOnExit();
					f.createNewFile();
				}

				FileOutputStream fos = new FileOutputStream(f);
				bitmap.compress(Bitmap.CompressFormat.PNG, 90, fos);
				fos.flush();
				fos.close();
				bitmap.recycle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
