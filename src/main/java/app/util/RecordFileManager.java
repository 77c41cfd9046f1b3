/*
 * Stores camera record files in the app's private files directory, laid out as
 * HouseRecord_<houseCode>/Picture/<name>.jpg and HouseRecord_<houseCode>/Movie/<name>.mp4. The
 * save methods and createDirectory take the house code from the caller. Lookup, delete and clear
 * methods instead find the house through the selected TCode in PreferenceStore and use that
 * house's id, so they act on the currently selected house. The house folder must be created before
 * its Picture and Movie subfolders, because createDirectory makes one level at a time. Most
 * failures are logged and swallowed rather than thrown.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import app.database.CameraHistoryStore;
import app.database.HouseInfoRepository;
import app.model.DeviceRecord;
import app.model.PreferenceStore;
import app.model.SecurityState2;

import jp.co.minovan.sp.homesecurityApp.HSApplication;
import jp.co.minovan.sp.homesecurityApp.R;

public abstract class RecordFileManager {

    /**
     * Record type codes accepted by recordFileExists; thumbnails share the picture file.
     */
    private static final byte PICTURE = 1;
    private static final byte MOVIE = 2;
    private static final byte THUMBNAIL = 3;
    private static final String HouseRecord = "HouseRecord_";
    private static final String Picture = "Picture";
    private static final String Movie = "Movie";
    private static final String logTag = "l";


    /**
     * Reads one byte per call until end of stream and closes the input in every case. An
     * IOException while reading is logged and gives null, but a failure in close still propagates.
     */
    public static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        byte[] outstr = null;


        try {
                int i;
            while ((i = inputStream.read()) != -1) {
                bo.write(i);
            }
            outstr = bo.toByteArray();
        } catch (IOException e) {
            Logger.printError(e);
        } finally {
            bo.close();
            inputStream.close();
        }

        return outstr;
    }


    /**
     * if exist does nothing , else create directory
     *
     * @param context: Context
     * @param dirName: directory name
     */
    public static boolean createDirectory(Context context, String dirName, long houseCode) {
        // Passing the HouseRecord_ prefix itself creates the house folder, for example
        // files/HouseRecord_5. Any other name is created inside that folder.
        File dir = null;
        if (dirName.equals(HouseRecord)) {
            dir = new File(context.getFilesDir(), dirName + houseCode);
        } else {
            dir = new File(context.getFilesDir() + "/" + HouseRecord + houseCode, dirName);
        }

        if (dir.exists())
            return true;
        // mkdir creates no parents, so asking for a subfolder before its house folder exists
        // returns false.
        return dir.mkdir();
    }

    /**
     * Decodes text in 1024-char chunks. The try-with-resources closes the reader chain, which
     * closes the caller's stream too. An unsupported encoding name throws.
     */
    public static String readText(InputStream inputStream, String encoding) throws IOException {
        try (BufferedInputStream bis = new BufferedInputStream(inputStream);
             InputStreamReader isr = new InputStreamReader(bis, encoding);
        ) {
            char[] inputBuffer = new char[1024];
            int charRead;
            StringBuilder text = new StringBuilder();
            while ((charRead = isr.read(inputBuffer, 0, 1024)) != -1) {
                String readText = String.valueOf(inputBuffer, 0, charRead);
                text.append(readText);
            }
            return text.toString();
        }
    }


    public static void savePicture(Context context, String recordName, Bitmap picture, long houseCode) {
        FileOutputStream fileOutputStream = null;
        try {
            // The Picture folder must already exist. Otherwise opening the stream fails, the error
            // is only logged, and no file is written. An existing file of the same name is
            // overwritten.
            File file = new File(context.getFilesDir() + "/" + HouseRecord + houseCode + "/" + Picture, recordName + ".jpg");
            fileOutputStream = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
        } catch (Exception e) {
            Logger.printError(e);
        } finally {
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
            } catch (Exception ioException) {
                Logger.printError(ioException);
            }
        }
    }


    /**
     * Writes the given bytes unchanged as an .mp4 in the Movie folder. It has the same folder
     * precondition and silent failure as savePicture.
     */
    public static void saveMovie(Context context, String recordName, byte[] movie, long houseCode) {
        FileOutputStream fileOutputStream = null;
        try {
            File file = new File(context.getFilesDir() + "/" + HouseRecord + houseCode + "/" + Movie, recordName + ".mp4");
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(movie);

        } catch (Exception e) {
            Logger.printError(e);
        } finally {
            try {
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
            } catch (Exception ioException) {
                Logger.printError(ioException);
            }
        }
    }

    public static Bitmap loadPicture(Context context, String recordName) {
        // The house comes from the selected TCode, not from a parameter, so the file is read from
        // the selected house's folder.
        SecurityState2 houseInfo = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        if (houseInfo == null) {
            Logger.info(logTag, "houseInfo is null");
            return null;
        }
        File file = new File(context.getFilesDir() + "/" + HouseRecord + houseInfo.getId() + "/" + Picture, recordName + ".jpg");
        try (InputStream in = new FileInputStream(file);) {
            // A missing file throws and returns null. Bytes that are not a decodable image make
            // decodeStream return null.
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            Logger.printError(e);
            return null;
        }
    }

    /**
     * when the record file is not exist return default
     */
    public static Drawable loadThumbnail(Context context, long recordName) {
        // The numeric record name becomes the file name through String.valueOf. Any failure to
        // load falls back to the default icon.
        Bitmap bitmap = loadPicture(context, String.valueOf(recordName));
        if (bitmap != null) {
            return new BitmapDrawable(context.getResources(), bitmap);
        } else {
            return ContextCompat.getDrawable(context, R.drawable.icon_alert_smartphone_60);
        }
    }

    /**
     * Bytes free on the partition holding the app's files directory.
     */
    public static long getFreeSpace2(Context context) {
        return context.getFilesDir().getFreeSpace();
    }

    // when the record file is not exist return false. if exist return true
    public static boolean recordFileExists(Context context, String recordName, int recordType) {
        // Types 1 and 3 check the .jpg and type 2 the .mp4. Any other type, or no selected house,
        // gives false.
        SecurityState2 houseInfo = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        if (houseInfo == null)
            return false;
        File file = null;
        switch (recordType) {
            case PICTURE:
            case THUMBNAIL:
                file = new File(context.getFilesDir() + "/" + HouseRecord + houseInfo.getId() + "/" + Picture, recordName + ".jpg");
                break;
            case MOVIE:
                file = new File(context.getFilesDir() + "/" + HouseRecord + houseInfo.getId() + "/" + Movie, recordName + ".mp4");
                break;
        }
        return file != null ? file.exists() : false;
    }

    /**
     * Files are deleted before their folders because File.delete cannot remove a non-empty
     * directory. Only plain files are removed, so a nested folder keeps its parent in place. The
     * result reflects only the house folder's delete, and true is returned when that folder is
     * already absent.
     */
    public static boolean deleteHouseDirectory(Context context, long houseCode) {
        try {
            // first remove Picture/record files
            File dir = new File(context.getFilesDir() + "/" + HouseRecord + houseCode + "/" + Picture);
            // listFiles returns null when the folder does not exist, which skips that part.
            File[] files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.exists() && file.isFile())
                        file.delete();
                }
                dir.delete();
            }
            // remove Movie/record files
            dir = new File(context.getFilesDir() + "/" + HouseRecord + houseCode + "/" + Movie);
            files = dir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.exists() && file.isFile())
                        file.delete();
                }
                dir.delete();
            }
            // remove root record file
            dir = new File(context.getFilesDir() + "/" + HouseRecord + houseCode);
            if (dir.exists())
                return dir.delete();
            else
                Logger.info(logTag, "no exist file");
        } catch (Exception e) {
            Logger.printError(e);
            return false;
        }
        return true;
    }

    /**
     * Removes the files of every CameraHistoryStore record in the given time range; the database
     * rows themselves are not touched here.
     */
    public static void deleteRecords(Context context, String beginTime, String endTime) {
        ArrayList<DeviceRecord> deviceRecords = new CameraHistoryStore(context).getHistoryByDateRange(beginTime, endTime);
        if (deviceRecords != null) {
            for (DeviceRecord key : deviceRecords) {
                // The record's update time serves as the file name and its count selects which
                // files go.
                deleteRecordFile(context, key.getUpdateTime(), key.getCount());
            }
        }
    }

    /**
     * An item value other than 1, 2 or 3 deletes nothing. Delete results are ignored, so missing
     * files are not reported.
     */
    public static void deleteRecordFile(Context context, long recordId, int item) {
        SecurityState2 houseInfo = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        if (houseInfo == null) {
            Logger.info(logTag, "houseInfo is null");
            return;
        }
        long houseId = houseInfo.getId();
        File file1 = null, file2 = null;

        // 1: picture and movie, 2: movie only, 3: picture only
        switch (item) {
            case 1:
                file1 = new File(context.getFilesDir() + "/" + HouseRecord + houseId + "/" + Picture, recordId + ".jpg");
                file2 = new File(context.getFilesDir() + "/" + HouseRecord + houseId + "/" + Movie, recordId + ".mp4");
                break;
            case 2:
                file2 = new File(context.getFilesDir() + "/" + HouseRecord + houseId + "/" + Movie, recordId + ".mp4");
                break;
            case 3:
                file1 = new File(context.getFilesDir() + "/" + HouseRecord + houseId + "/" + Picture, recordId + ".jpg");
                break;
        }
        if (file1 != null)
            file1.delete();
        if (file2 != null)
            file2.delete();
    }


    /**
     * Empties the selected house's Movie folder but keeps the folder, so later saves still find
     * it.
     */
    public static void clearMovieFiles(Context context) {
        SecurityState2 houseInfo = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        if (houseInfo == null) {
            Logger.info(logTag, "houseInfo is null");
            return;
        }
        // remove Movie/record files
        File dir = new File(context.getFilesDir() + "/" + HouseRecord + houseInfo.getId() + "/" + Movie);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.exists() && file.isFile())
                    file.delete();
            }
        }
    }

    /**
     * Same as clearMovieFiles for the Picture folder; the folder itself is kept.
     */
    public static void clearPictureFiles(Context context) {
        SecurityState2 houseInfo = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        if (houseInfo == null) {
            Logger.info(logTag, "houseInfo is null");
            return;
        }
        // remove Picture/record files
        File dir = new File(context.getFilesDir() + "/" + HouseRecord + houseInfo.getId() + "/" + Picture);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.exists() && file.isFile())
                    file.delete();
            }
        }
    }

    public static boolean hasRecordFiles(Context context) {
        SecurityState2 houseInfo = new HouseInfoRepository(HSApplication.getAppContext()).getHouseInfoByTCode(PreferenceStore.getSelectedTCode());
        if (houseInfo == null) {
            Logger.info(logTag, "houseInfo is null");
            return false;
        }

        File dir1 = new File(context.getFilesDir() + "/" + HouseRecord + houseInfo.getId() + "/" + Picture);
        File[] files1 = dir1.listFiles();

        File dir2 = new File(context.getFilesDir() + "/" + HouseRecord + houseInfo.getId() + "/" + Movie);
        File[] files2 = dir2.listFiles();

        // Both folders must exist. If either is missing the result is false even when the other
        // holds files. Otherwise any entry in either folder, including a subfolder, counts.
        return (files1 != null && files2 != null) && (files1.length > 0 || files2.length > 0);
    }
}
