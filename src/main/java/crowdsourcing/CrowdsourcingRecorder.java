/*
 * Packages a crowdsourcing record file into an encrypted zip and hands it to a LogUploader
 * whenever a Wi-Fi connection comes up. NetworkChangeReceiver reacts to connectivity broadcasts by
 * posting message 0 to UploadHandler, which runs uploadRecords on the looper given to the
 * constructor. uploadRecords throttles attempts with a timestamp kept in Config, prunes the upload
 * directory and uploads leftovers. Only when that directory is then empty does it decrypt each
 * stored record line, write the lines into a zip encrypted under AES-GCM with an RSA-wrapped key,
 * and upload again. The record file is deleted after a successful pass, or when one of its lines
 * fails to decrypt.
 */
package crowdsourcing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.compose.animation.core.p0_2;
import androidx.compose.ui.text.style.o_2;

import com.huawei.hms.framework.common.StringUtils;
import com.huawei.location.crowdsourcing.Config;
import com.huawei.location.crowdsourcing.a_2;
import com.huawei.secure.android.common.intent.SafeIntent;
import com.newrelic.agent.android.instrumentation.Instrumented;

import cipher.AesGcmCipher;
import app.log.ViewHelpers;
import logging.LogWriter;
import random.RandomBytes;
import recorder.LogRecorder;
import system.SystemProps;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * All upload work goes through handler, so it runs on the looper thread supplied at construction
 * rather than on the thread that delivers the broadcast.
 */
@Instrumented
public final class CrowdsourcingRecorder implements LogRecorder {

    public static int instanceCount = 0;

    /**
     * Owns uploadDir, where finished zips wait; uploadFiles is called once before compressing and
     * again after a new zip is written.
     */
    public final LogUploader uploader;

    public final UploadHandler handler;

    /**
     * stop unregisters this receiver only when the field is non-null.
     */
    public NetworkChangeReceiver networkReceiver;

    /**
     * Points at cacheDir/crowdsourcing_record; its canonical path is opened as the record file
     * whose lines are decrypted, and it is deleted once a pass succeeds.
     */
    public final File recordDir;

    /**
     * Reset to zero only after a successful pass has also deleted the record file.
     */
    public int uploadCount;

    public byte[] sessionKey;

    /**
     * The handler is bound to the given looper, so every message it receives is processed there;
     * with cacheDir "c" and File.separator "/", recordDir becomes "c/crowdsourcing_record".
     */
    public CrowdsourcingRecorder(Looper looper, String cacheDir) {
        this.handler = new UploadHandler(looper);
        this.uploader = new LogUploader(cacheDir);
        String str = cacheDir + File.separator + "crowdsourcing_record";
        this.recordDir = new File(str);
    }

    /**
     * 停止记录
     */
    @Override
    public void stop() {
        // Unregistering goes through a_2.l, the same object whose getPackageName is used in
        // uploadRecords.
        ViewHelpers.logWarning("Recorder", "Stop");
        if (this.networkReceiver != null) {
            a_2.l.unregisterReceiver(this.networkReceiver);
        }
        ViewHelpers.logWarning("Uploader", "Stop");
    }

    /**
     * Runs one full pass: throttle check, prune and flush uploadDir, build an encrypted zip from
     * the record file, upload it, then delete the record; each failed step logs and falls through
     * with upSuccess left false.
     */
    public void uploadRecords() {
        String filePath;

        // 记录的文件不存在，不处理
        if (!this.recordDir.exists()) {
            ViewHelpers.logInfo("Recorder", "file not exists, not upload");
            return;
        }

        // 获取文件的绝对路径
        try {
            // A path failure returns before the throttle timestamp is touched, so the next Wi-Fi
            // event can retry at once.
            filePath = this.recordDir.getCanonicalPath();
        } catch (IOException e) {
            // 获取绝对路径失败，无法上传文件，返回
            ViewHelpers.logError("Recorder", "get path failed");
            return;
        }

        // 上传
        boolean upSuccess = false;
        ViewHelpers.logInfo("Uploader", "packageName is " + a_2.l.getPackageName());
        Config config = Config.b.a;
        long currentTime = System.currentTimeMillis();
        // 距上次上传的间隔足够长才允许上传
        boolean canUpload = Math.abs(currentTime - config.l) >= config.c << config.j;
        if (canUpload) {
            // The timestamp is stored in memory and persisted before anything is attempted, so
            // even a failed attempt holds off the next one for a full interval.
            config.l = currentTime;
            config.p.putLong("UPLOAD_TIMESTAMP", currentTime).apply();
            ViewHelpers.logInfo("Uploader", "start upload");
            File uploadDir = this.uploader.uploadDir;
            // When uploadDir is not a directory, nothing is pruned, compressed or uploaded, and
            // the record file is kept.
            if (!uploadDir.isDirectory()) {
                ViewHelpers.logError("Uploader", "not folder");
            } else {
                // 清理无效及过期（30天）的文件
                File[] files = uploadDir.listFiles();
                if (files == null) {
                    ViewHelpers.logError("Uploader", "upload folder not valid");
                } else {
                    for (File file : files) {
                        // Entries that are not plain files are deleted; File.delete fails on a
                        // non-empty directory, and that outcome is only logged.
                        if (!file.isFile()) {
                            ViewHelpers.logError("Uploader",
                                    file.delete() ? "delete invalid success" : "delete invalid failed");
                        } else {
                            long lastModified = file.lastModified();
                            long age = Math.abs(System.currentTimeMillis() - lastModified);
                            // 2592000000 ms is 30 × 24 × 3600 × 1000, i.e. 30 days; because the
                            // age is absolute, a file whose modification time lies 30 days in the
                            // future is removed too.
                            if (age >= 2592000000L) {
                                if (file.delete()) {
                                    ViewHelpers.logInfo("Uploader", "delete expired success");
                                } else {
                                    ViewHelpers.logError("Uploader", "delete expired failed");
                                }
                            }
                        }
                    }
                }
                // Pushes zips left over from earlier passes; a new zip is built below only if this
                // leaves uploadDir empty, so at most one zip is pending at a time.
                this.uploader.uploadFiles();
                ViewHelpers.logInfo("Uploader", "first upload end");

                // 上传目录为空时，将记录文件加密压缩到上传目录
                boolean compressed = false;
                String[] remaining = uploadDir.list();
                if (remaining == null) {
                    ViewHelpers.logError("Uploader", "upload folder not valid");
                } else if (remaining.length != 0) {
                    ViewHelpers.logError("Uploader", "upload folder not empty, can not compress");
                } else {
                    String uploadDirPath = null;
                    try {
                        uploadDirPath = uploadDir.getCanonicalPath();
                    } catch (IOException e) {
                        ViewHelpers.logError("Uploader", "get path failed");
                    }
                    if (uploadDirPath != null) {
                        String uuid = UUID.randomUUID().toString();
                        String product = Build.PRODUCT;
                        // Product and version have every character other than letters, digits,
                        // parentheses and dots replaced by "-", so "AB C/1" becomes "AB-C-1". The
                        // name is product_version_uuid_timestamp.zip, with a 17-digit
                        // yyyyMMddHHmmssSSS timestamp in US locale.
                        String zipPath = uploadDirPath + File.separator + String.format(Locale.ENGLISH,
                                "%s_%s_%s_%s.zip",
                                product.replaceAll("[^a-zA-Z0-9().]", "-"),
                                SystemProps.getBuildVersion().replaceAll("[^a-zA-Z0-9().]", "-"),
                                uuid,
                                new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US)
                                        .format(new Date(System.currentTimeMillis())));

                        // 压缩文件头信息
                        String productName = product.replaceAll("[^a-zA-Z0-9().]", "-");
                        String productVersion = SystemProps.getBuildVersion().replaceAll("[^a-zA-Z0-9().]", "-");
                        String packageName = a_2.l.getPackageName();
                        // Prefers the ro.build.version.emui property, then Build.VERSION.RELEASE,
                        // then "", so the header never carries the text "null" for this field.
                        String osVersion = SystemProps.get("ro.build.version.emui", "");
                        if (TextUtils.isEmpty(osVersion)) {
                            osVersion = Build.VERSION.RELEASE;
                        }
                        if (osVersion == null) {
                            osVersion = "";
                        }
                        String productInfo = Build.BRAND + " " + Build.MODEL;
                        Context context = p0_2.applicationContext();
                        PackageManager packageManager = context.getPackageManager();
                        String appPackageName = context.getPackageName();
                        String versionName = "";
                        // versionName stays "" when the lookup throws; both a missing package and
                        // a dead package manager are only logged.
                        try {
                            PackageInfo packageInfo = packageManager.getPackageInfo(appPackageName, 16384);
                            if (packageInfo != null) {
                                versionName = packageInfo.versionName;
                            }
                        } catch (PackageManager.NameNotFoundException e) {
                            ViewHelpers.logError("APKUtil", "Name Not Found Exception");
                        } catch (Exception e) {
                            ViewHelpers.logError("APKUtil", "Package  manager  has  died Exception");
                        }
                        // Becomes the first line of the zip entry, ended by CRLF; S1 repeats the
                        // UUID used in the zip name, so a zip and its header can be matched.
                        String headerText = "{\"LogVersion\":\"002\",\"LogSubversion\":\"101\",\"ProductName\":\""
                                + productName + "\",\"ProductVersion\":\"" + productVersion
                                + "\",\"hms\":\"true\",\"S1\":\"" + uuid
                                + "\",\"VERSION\":\"" + versionName
                                + "\",\"PVer\":\"\",\"package_name\":\"" + packageName
                                + "\",\"Os_version\":\"" + osVersion
                                + "\",\"Product_info\":\"" + productInfo + "\"}"
                                + String.valueOf('\r') + String.valueOf('\n');
                        byte[] header = headerText.getBytes(StandardCharsets.UTF_8);

                        File recordFile = new File(filePath);
                        File zipFile = new File(zipPath);
                        // 16 random bytes, written in clear after the wrapped key; the GCM check
                        // below needs at least 12.
                        byte[] iv = RandomBytes.generate(16);
                        // aesKey both decrypts each stored line and keys the GCM stream of the
                        // zip, while keyToEncrypt is the value wrapped with RSA and placed at the
                        // front of the file.
                        byte[] aesKey = o_2.l(Config.c());
                        byte[] keyToEncrypt = o_2.l(Config.c());

                        // 加载RSA公钥
                        String publicKeyText = Config.a_2.h(Config.b.a.a);
                        RSAPublicKey publicKey = null;
                        byte[] publicKeyBytes = null;
                        try {
                            // Any decode failure leaves publicKeyBytes null, which leaves
                            // publicKey null and leads to the "PublicKey is null" branch below.
                            publicKeyBytes = Base64.decode(publicKeyText, Base64.DEFAULT);
                        } catch (IllegalArgumentException e) {
                            LogWriter.error("EncryptUtil", "base64 decode IllegalArgumentException");
                        } catch (Exception e) {
                            LogWriter.error("EncryptUtil", "base64 decode Exception" + e.getMessage());
                        }
                        if (publicKeyBytes != null) {
                            try {
                                publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                                        .generatePublic(new X509EncodedKeySpec(publicKeyBytes));
                            } catch (GeneralSecurityException e) {
                                LogWriter.error("EncryptUtil", "load Key Exception:" + e.getMessage());
                            }
                        }

                        // 用RSA公钥加密AES密钥
                        byte[] encryptedKey = new byte[0];
                        // OAEP with SHA-256 produces output as long as the modulus in bytes, so
                        // the key size fixes the length of encryptedKey.
                        if (publicKey != null && publicKey.getModulus().bitLength() >= 2048) {
                            try {
                                Cipher rsaCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-256AndMGF1Padding");
                                rsaCipher.init(Cipher.ENCRYPT_MODE, publicKey);
                                encryptedKey = rsaCipher.doFinal(keyToEncrypt);
                            } catch (GeneralSecurityException e) {
                                LogWriter.error("RSAEncrypt", "RSA encrypt exception : " + e.getMessage());
                            }
                        } else {
                            LogWriter.error("RSAEncrypt", "content or PublicKey is null , or length is too short");
                        }

                        boolean keysValid = false;
                        // 384 bytes is the output for a 3072-bit modulus (3072 / 8); a 2048-bit
                        // key passes the check above but yields 256 bytes and is rejected here, as
                        // is the empty array left by any RSA failure.
                        if (encryptedKey != null && encryptedKey.length == 384) {
                            if (aesKey.length != 0) {
                                keysValid = true;
                            } else {
                                ViewHelpers.logError("Uploader", "store get aes key error");
                            }
                        } else {
                            ViewHelpers.logError("Uploader", "encrypt key get error");
                        }

                        if (keysValid) {
                            Cipher gcmCipher;
                            // A 128-bit tag is requested, so the finished stream ends with 16 tag
                            // bytes after the ciphertext.
                            if (aesKey.length >= 16 && iv.length >= 12) {
                                try {
                                    SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
                                    gcmCipher = Cipher.getInstance("AES/GCM/NoPadding");
                                    gcmCipher.init(Cipher.ENCRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));
                                } catch (GeneralSecurityException e) {
                                    LogWriter.error("CipherUtil", "GCM encrypt data error" + e.getMessage());
                                    gcmCipher = null;
                                }
                            } else {
                                LogWriter.error("CipherUtil", "gcm encrypt param is not right");
                                gcmCipher = null;
                            }

                            if (gcmCipher != null) {
                                ViewHelpers.logInfo("Uploader", "get cipher success. file");
                                // 记录内容被篡改时为true
                                boolean tampered = false;
                                // Resources close in reverse order: zipOut first, whose close runs
                                // through CipherOutputStream and finishes GCM so the tag is
                                // written, then fileOut.
                                try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                                        new FileInputStream(recordFile), StandardCharsets.UTF_8));
                                     FileOutputStream fileOut = new FileOutputStream(zipFile);
                                     ZipOutputStream zipOut = new ZipOutputStream(
                                             new CipherOutputStream(fileOut, gcmCipher))) {
                                    // 文件头：加密后的密钥和IV，明文写入
                                    fileOut.write(encryptedKey);
                                    // Output layout: 384-byte wrapped key, 16-byte IV, then the
                                    // GCM ciphertext of the zip and its tag; both raw writes must
                                    // come before the first zip byte so they stay unencrypted at
                                    // the front.
                                    fileOut.write(iv);
                                    // The zip holds a single entry named after the record file.
                                    zipOut.putNextEntry(new ZipEntry(recordFile.getName()));
                                    zipOut.write(header);
                                    zipOut.write(StringUtils.getBytes(System.lineSeparator()));
                                    String line;
                                    while ((line = reader.readLine()) != null) {
                                        // Each stored line is converted by o_2.l and then AES-GCM
                                        // decrypted with aesKey, so the zip entry holds plaintext
                                        // records, one per line.
                                        byte[] encryptedLine = o_2.l(line);
                                        // An empty conversion or decryption result stops the loop;
                                        // finish still runs, leaving a partial zip, but compressed
                                        // stays false and that zip is deleted further down.
                                        if (encryptedLine.length <= 0) {
                                            ViewHelpers.logError("Uploader", "HexUtil.hexStr2ByteArray Exception");
                                            tampered = true;
                                            break;
                                        }
                                        byte[] plainLine = AesGcmCipher.decrypt(encryptedLine, aesKey);
                                        if (plainLine == null || plainLine.length == 0) {
                                            ViewHelpers.logError("Uploader", "AesGcm.decrypt Exception");
                                            tampered = true;
                                            break;
                                        }
                                        zipOut.write(plainLine, 0, plainLine.length);
                                        zipOut.write(StringUtils.getBytes(System.lineSeparator()));
                                    }
                                    zipOut.finish();
                                    if (!tampered) {
                                        compressed = true;
                                        ViewHelpers.logInfo("Uploader", "compress success");
                                    } else {
                                        ViewHelpers.logError("Uploader",
                                                "compress error, key or file has been illegal changed!");
                                    }
                                } catch (FileNotFoundException e) {
                                    ViewHelpers.logError("Uploader", "compress FileNotFoundException");
                                    tampered = false;
                                } catch (IOException e) {
                                    ViewHelpers.logError("Uploader", "compress IOException");
                                    tampered = false;
                                }
                                // A record file with an undecryptable line is removed so the same
                                // content is not retried on every later pass.
                                if (tampered) {
                                    recordFile.delete();
                                }
                            } else {
                                ViewHelpers.logError("Uploader", "get cipher failed");
                            }
                        }

                        // Deleting the partial zip matters because the next pass's first
                        // uploadFiles would otherwise send it, and it would also keep uploadDir
                        // non-empty.
                        if (!compressed) {
                            ViewHelpers.logError("Uploader", "compress file failed");
                            if (new File(zipPath).delete()) {
                                ViewHelpers.logInfo("Uploader", "delete failed file success");
                            }
                        }
                    }
                }
                // The second call pushes the freshly written zip; upSuccess is set whenever
                // compression succeeded.
                if (compressed) {
                    this.uploader.uploadFiles();
                    upSuccess = true;
                }
            }
        }

        if (upSuccess) {
            // 上传成功，删除文件
            if (this.recordDir.delete()) {
                ViewHelpers.logInfo("Recorder", "upload file success and delete file success");
                uploadCount = 0;
            } else {
                ViewHelpers.logError("Recorder", "upload file success but delete file failed");
            }
        } else {
            ViewHelpers.logInfo("Recorder", "not upload file");
        }
    }

    /**
     * Turns connectivity broadcasts into upload requests; it only posts a message, so the heavy
     * work never runs inside onReceive.
     */
    public final class NetworkChangeReceiver extends BroadcastReceiver {
        /**
         * 监听到wifi网络连接后通知上传记录的数据
         *
         * @param context 上下文.
         * @param intent 广播的Intent.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            final String intent2String = "android.net.conn.CONNECTIVITY_CHANGE";

            // Reads the action and extras through SafeIntent rather than the raw Intent.
            SafeIntent mSafeIntent = new SafeIntent(intent);
            String intentAction = mSafeIntent.getAction();
            if (intentAction == null) {
                ViewHelpers.logError("Recorder", "get null action");
                return;
            }

            // Only CONNECTIVITY_CHANGE is handled; any other action is logged and dropped.
            if (!intentAction.equals(intent2String)) {
                ViewHelpers.logError("Recorder", "receive unknown action,action:" + intentAction);
                return;
            }

            // 监听wifi连接，通知上传数据
            ViewHelpers.logInfo("Recorder", "onReceive action=" + intentAction);
            // "networkInfo" is the key behind ConnectivityManager.EXTRA_NETWORK_INFO; without it
            // the event cannot be classified and is ignored.
            NetworkInfo networkInfo = mSafeIntent.getParcelableExtra("networkInfo");
            if (networkInfo == null) {
                ViewHelpers.logError("Recorder", "no EXTRA_NETWORK_INFO");
                return;
            }

            // Only a connected Wi-Fi network posts message 0; mobile data and disconnect events do
            // nothing, and the throttle in uploadRecords still limits how often a pass runs.
            if (networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                handler.obtainMessage(0).sendToTarget();
            }
        }
    }

    /**
     * Serialises upload passes on one looper: messages are handled one at a time, so two
     * uploadRecords calls posted here never overlap.
     */
    public final class UploadHandler extends Handler {
        public UploadHandler(Looper looper) {
            super(looper);
        }

        /**
         *消息处理
         *
         * @param msg Handler处理消息
         */
        @Override
        public void handleMessage(Message msg) {
            // 0 is the only code handled, and NetworkChangeReceiver is the sender shown; any other
            // code is logged and ignored.
            if (msg.what == 0) {
                // wifi网络接入事件，尝试上传数据
                ViewHelpers.logInfo("Recorder", "wifi connected, try upload");
                uploadRecords();
            } else {
                ViewHelpers.logError("Recorder", "unknown msg:" + msg.what);
            }
        }
    }
}
