package cn.com.landania.mbank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.widget.ImageView;

import bankserver.BankServer;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;
import cn.com.landania.mbank.activity.AppUpdateActivity;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.cache.ImageLoader;
import cn.com.landania.mbank.database.ResourceDao;
import cn.com.landania.mbank.db.download.DownloadState;
import cn.com.landania.mbank.db.download.DownloadTask;
import cn.com.landania.mbank.download.DownloadListener;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.prefs.TipsPreferences;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.landania.mbank.startup.ResourceLoader;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Remote resource packages, the download engine and app upgrade, the image loader
 * with its disk cache, against the bank's server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
    private BankServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = Harness.server();
        app = RuntimeEnvironment.getApplication();
        // each test is a new process: no download registry or record of the signed packages an earlier loader fetched
        for (String name : new String[] {"guide.zip", "res/banner.png"}) {
            DownloadTask fetched = DownloadManager.getInstance(app).getTask(fileUrl(name));
            if (fetched != null) {
                new File(fetched.fileName).delete();
            }
            cn.com.landania.mbank.db.download.DownloadDbHandler.deleteByUrl(fileUrl(name));
        }
        Field downloads = DownloadManager.class.getDeclaredField("instance");
        downloads.setAccessible(true);
        downloads.set(null, null);
        // nor the database (with the stored resource list) of an earlier test's application
        Field database = cn.com.landania.mbank.database.DbManager.class.getDeclaredField("instance");
        database.setAccessible(true);
        database.set(null, null);
        // A phone with its storage mounted: the app starts with it (onCreate reads the state).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app.onCreate();
    }


    /** the list is stored; the packages the bank signed are fetched and the resource version stored. */
    @Test
    public void resourceListIsStoredAndTheSignedPackagesAreDownloaded() throws Exception {
        int before = server.received().size();
        new ResourceLoader(app).start2(); // as LaunchCompleter.complete() starts it once a process

        BankServer.Request list = awaitResourceList(before);
        assertEquals("00000000000000000", list.param("resourceVersion"));
        ResourceInfo guide = row("R001");
        assertEquals("guide", guide.getType());
        assertEquals(fileUrl("guide.zip"), guide.getUrl());
        assertEquals(md5(dataFile("guide.zip")), guide.getMd5());
        assertEquals("1", guide.getState());
        assertEquals(fileUrl("res/banner.png"), row("R002").getUrl());

        TipsPreferences version = new TipsPreferences(app, "resource_version");
        awaitUntil(() -> !"none".equals(version.getString("resource_version_key", "none")), "version stored");
        assertEquals("20261201000000000", version.getString("resource_version_key", "none"));
        assertEquals(Arrays.asList("/files/guide.zip", "/files/res/banner.png"), paths(requestsSince(before, "/files/")));
        assertEquals(md5(dataFile("res/banner.png")), md5(new File(DownloadManager.getInstance(app).getTask(guide.getUrl().replace("guide.zip", "res/banner.png")).fileName)));
    }

    /** A delete order (status 3) that the bank did not sign leaves the stored package alone. */
    @Test
    public void unsignedDeleteOrderKeepsTheStoredPackage() throws Exception {
        String url = fileUrl("menu/menu_loan.png");
        Listener stored = new Listener();
        DownloadManager.getInstance(app).download(url, md5(dataFile("menu/menu_loan.png")), stored);
        awaitUntil(() -> stored.path != null, "package stored");

        ResourceLoader loader = new ResourceLoader(app);
        String reply = "{\"jsonString\":\"20261215000000000\",\"jsonArray\":[{\"RESOURCE_ID\":\"R009\","
                + "\"RESOURCE_TYPE\":\"img\",\"RESOURCE_URL\":\"" + url + "\",\"RESOURCE_SIZE\":123,"
                + "\"sign\":\"AAAA\",\"RESOURCE_MD5\":\"" + md5(dataFile("menu/menu_loan.png")) + "\",\"RESOURCE_STUS\":\"3\"}]}";
        handlerOf(loader).obtainMessage(5, reply).sendToTarget(); // as ResourceLoadThread hands on the reply
        awaitUntil(() -> row("R009") != null, "row R009");
        Harness.runFor(1000);

        assertTrue(new File(stored.path).isFile());
        assertEquals(DownloadState.SUCCESS, DownloadManager.getInstance(app).getTask(url).state);
    }

    /**
     * The download queue (message 16, what PushMessageThread passes on once signatures check out):
     * one package at a time; a file whose MD5 does not match is dropped and the queue goes on; the
     * resource version is stored only when every listed package is in.
     */
    @Test
    public void downloadQueueChecksMd5GoesOnAfterAFailureAndStoresTheVersionWhenAllAreIn() throws Exception {
        ResourceLoader loader = new ResourceLoader(app);
        // the list's rows only: its signatures spoilt on the way, so that the loader queues nothing of its own
        server.alteredAfterSigning.put("\"sign\":\"", "\"sign\":\"AAAA");
        try {
            loader.start2();
            awaitResourceList(server.received().size());
        } finally {
            server.alteredAfterSigning.clear();
        }
        ResourceInfo guide = row("R001");
        ResourceInfo banner = row("R002");
        // the banner as listed with an MD5 that the served file does not have
        ResourceInfo changedBanner = new ResourceInfo(banner.getId(), banner.getType(), banner.getUrl(),
                banner.getSize(), banner.getSign(), "0123456789abcdef0123456789abcdef", banner.getStatus());
        int before = server.received().size();
        DownloadManager manager = DownloadManager.getInstance(app);
        TipsPreferences version = new TipsPreferences(app, "resource_version");

        handlerOf(loader).obtainMessage(16, new ArrayList<>(Arrays.asList(changedBanner, guide))).sendToTarget();
        awaitUntil(() -> manager.getTask(guide.getUrl()) != null
                && manager.getTask(guide.getUrl()).state == DownloadState.SUCCESS, "guide downloaded");
        assertEquals(Arrays.asList("/files/res/banner.png", "/files/guide.zip"), paths(requestsSince(before, "/files/")));
        assertFalse(new File(manager.getTask(banner.getUrl()).fileName).exists());
        assertEquals(md5(dataFile("guide.zip")), md5(new File(manager.getTask(guide.getUrl()).fileName)));
        assertTrue(new TipsPreferences(app, TipsPreferences.fileName).getBoolean("3.6", false));
        assertEquals("none", version.getString("resource_version_key", "none"));

        handlerOf(loader).obtainMessage(16, new ArrayList<>(Arrays.asList(banner))).sendToTarget();
        awaitUntil(() -> !"none".equals(version.getString("resource_version_key", "none")), "version stored");
        assertEquals("20261201000000000", version.getString("resource_version_key", "none"));
        assertEquals(md5(dataFile("res/banner.png")), md5(new File(manager.getTask(banner.getUrl()).fileName)));
    }


    /**
     * a 3.5 client is offered 3.6 with an incremental patch; the patch library is not on
     * this host, so the upgrade falls back to the full package and opens the installer on it.
     */
    @Test
    public void upgradeWithoutThePatchLibraryDownloadsTheFullPackageAndOpensTheInstaller() throws Exception {
        PackageInfo installed = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        installed.versionName = "3.5";
        NetUtil.checkVersion(app);
        AppVersionCheckResultBean offer = AppConfig2.versionCheckResult;
        assertEquals("2", offer.getStatus());
        assertTrue(offer.isAddFlag());
        int before = server.received().size();

        Intent intent = new Intent(app, AppUpdateActivity.class).putExtra("appUpgradeBean", offer);
        AppUpdateActivity screen = Robolectric.buildActivity(AppUpdateActivity.class, intent).setup().get();
        Intent install = Harness.awaitNextActivity(screen);

        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(md5(dataFile("mbank-3.6.apk")), md5(apk));
        assertEquals(Arrays.asList("/files/mbank-3.5-3.6.patch", "/files/mbank-3.6.apk"),
                paths(requestsSince(before, "/files/")));
        assertEquals(dataFile("mbank-3.6.apk").length(), DownloadManager.getInstance(app).getTask(offer.getUrl()).totalSize);
        assertEquals("tmp", GlobalConfig.getInstance(app).getString("increment_upgrade", ""));
    }

    /** A paused download carries on with a RANGE request; the whole file then passes its MD5 check. */
    @Test
    public void pausedDownloadCarriesOnFromWhereItStopped() throws Exception {
        String url = fileUrl("skin/blue.zip");
        DownloadManager manager = DownloadManager.getInstance(app);
        Listener listener = new Listener() {
            @Override
            public void onProgress(short progress) {
                DownloadTask task = manager.getTask(url);
                if (!paused && task.currentDownloadedSize > 0) {
                    paused = true;
                    manager.pauseDownload(url); // the user pauses after the first part came in
                }
            }
        };
        int before = server.received().size();
        manager.download(url, md5(dataFile("skin/blue.zip")), listener);
        awaitUntil(() -> manager.getTask(url).state == DownloadState.PAUSE, "paused");
        long kept = manager.getTask(url).currentDownloadedSize;
        assertTrue(manager.getTask(url).fileName.endsWith(".cmbctmp"));
        assertEquals(kept, new File(manager.getTask(url).fileName).length());

        manager.resume(url);
        awaitUntil(() -> listener.path != null || listener.error != -1, "download finished");
        assertEquals(-1, listener.error);
        List<BankServer.Request> gets = requestsSince(before, "/files/skin/blue.zip");
        assertEquals(2, gets.size());
        assertEquals("", gets.get(0).param("Range"));
        assertEquals("bytes=" + kept + "-", gets.get(1).param("Range"));
        assertFalse(listener.path.endsWith(".cmbctmp"));
        assertEquals(md5(dataFile("skin/blue.zip")), md5(new File(listener.path)));
    }


    /** the start copies the bundled images into the disk cache; they show with no request. */
    @Test
    public void startCopiesBundledImagesIntoTheCacheAndTheyShowWithoutARequest() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).create().get();
        main.startUp();
        assertEquals(MBankMainView.class.getName(), Harness.awaitNextActivity(main).getComponent().getClassName());

        assertFalse(GlobalConfig.getInstance(app).getBoolean("defalut_image_copy_flag", true));
        SkinManager skin = SkinManager.getInstance(app);
        for (String name : app.getAssets().list("huilifeImage")) {
            File cached = new File(skin.getCurrentSkin(), ImageLoader.md5(skin.getImageUrl(name)) + ".0");
            assertEquals(name, md5(new File("src/main/assets/huilifeImage/" + name)), md5(cached));
        }
        int before = server.received().size();
        ImageView icon = new ImageView(app);
        skin.setImage(icon, "menu_account.png", R.drawable.cm_defaut_img);
        assertEquals(48, ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth());
        Harness.runFor(500);
        assertTrue(requestsSince(before, "/styles/").isEmpty());
        // the start's loader fetches the signed packages: they are in before the next test begins
        for (String name : new String[] {"res/banner.png", "guide.zip"}) {
            awaitUntil(() -> DownloadManager.getInstance(app).getTask(fileUrl(name)) != null
                    && DownloadManager.getInstance(app).getTask(fileUrl(name)).state == DownloadState.SUCCESS, name);
        }
    }

    /** An image not in the cache is fetched once from the server; the next load reads the disk cache. */
    @Test
    public void imageIsDownloadedOnceThenReadFromTheDiskCache() throws Exception {
        SkinManager skin = SkinManager.getInstance(app);
        int before = server.received().size();
        ImageView first = new ImageView(app);
        skin.setImage(first, "menu_credit.png", R.drawable.cm_defaut_img);
        assertEquals(8, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth()); // placeholder meanwhile
        awaitUntil(() -> ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth() == 48, "image shown");

        ImageView second = new ImageView(app);
        skin.setImage(second, "menu_credit.png", R.drawable.cm_defaut_img);
        assertEquals(48, ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth());
        assertEquals(Arrays.asList("/CMBC_MBServer/styles/theme/images/menu/menu_credit.png"),
                paths(requestsSince(before, "/styles/")));
    }

    /** An image the server does not have keeps the placeholder and is not cached, so it is asked for again. */
    @Test
    public void missingImageKeepsThePlaceholderAndIsNotCached() throws Exception {
        SkinManager skin = SkinManager.getInstance(app);
        int before = server.received().size();
        ImageView first = new ImageView(app);
        skin.setImage(first, "menu_gone.png", R.drawable.cm_defaut_img);
        awaitUntil(() -> requestsSince(before, "/styles/").size() == 1, "image requested");
        Harness.runFor(500);
        assertEquals(8, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

        skin.setImage(new ImageView(app), "menu_gone.png", R.drawable.cm_defaut_img);
        awaitUntil(() -> requestsSince(before, "/styles/").size() == 2, "image requested again");
    }

    // ---- helpers

    /** Records what a download tells its listener. */
    static class Listener implements DownloadListener {
        volatile String path;
        volatile int error = -1;
        volatile boolean paused;

        @Override
        public void onProgress(short progress) {
        }

        @Override
        public void onSuccess(String url, String localPath) {
            path = localPath;
        }

        @Override
        public void onFailed(int errorCode) {
            error = errorCode;
        }
    }

    /** Waits for the loader's act2501 request and lets the reply be handled (rows saved). */
    private BankServer.Request awaitResourceList(int before) throws Exception {
        awaitUntil(() -> !requestsSince(before, "/mobile.shtml").isEmpty(), "act2501");
        Harness.runFor(1500);
        BankServer.Request list = requestsSince(before, "/mobile.shtml").get(0);
        assertEquals("act2501", list.param("action"));
        return list;
    }

    private ResourceInfo row(String id) {
        return new ResourceDao(app).getResource(id);
    }

    /** The loader's handler, where its threads hand over their results. */
    private static Handler handlerOf(ResourceLoader loader) throws Exception {
        Field f = ResourceLoader.class.getDeclaredField("handler");
        f.setAccessible(true);
        return (Handler) f.get(loader);
    }

    private String fileUrl(String name) {
        return "http://127.0.0.1:" + server.port() + "/files/" + name;
    }

    private static File dataFile(String name) {
        return new File("stubs/bank-server/data/files/" + name);
    }

    private List<BankServer.Request> requestsSince(int index, String pathPart) {
        List<BankServer.Request> all = server.received();
        List<BankServer.Request> out = new ArrayList<>();
        for (BankServer.Request r : all.subList(index, all.size())) {
            if (r.path.contains(pathPart)) {
                out.add(r);
            }
        }
        return out;
    }

    private static List<String> paths(List<BankServer.Request> requests) {
        List<String> out = new ArrayList<>();
        for (BankServer.Request r : requests) {
            out.add(r.path);
        }
        return out;
    }

    private static String md5(File f) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(Files.readAllBytes(f.toPath()))) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    private static void awaitUntil(BooleanSupplier done, String what) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Harness.runFor(100);
        }
    }
}
