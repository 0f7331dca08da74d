/*
 * Serves as the home screen: it takes a file URI from the launch intent or a later intent, copies
 * it into app-private storage and passes the copy to another app through a FileProvider URI. Names
 * ending in zip, rar or 7z go to ExtractPdfActivity instead. No URI is opened until the
 * "agree_privacy" preference is true; before that, onCreate shows a non-cancelable agreement
 * dialog. A CHANGE_DIR extra points the FileManagerViewModel at a directory and sets
 * pendingTabIndex, which onResume uses to switch the pager tab after relisting the current
 * directory. Rename and folder creation also update the ViewModel.
 */
package com.velvera.evvavo.activity;

import actions.ContextAction;



import utils.FileUtils;

import app.files2.ViewIds;
import app.files2.LayoutIds;
import app.files2.StringIds;
import app.files2.FileManagerViewModel;

import app.evvavo.home.LegalLinkSpan;
import app.evvavo.home.AgreementDialogListener;
import home.ResultContract;
import app.evvavo.home.SystemCompat;
import app.evvavo.home.FileMover;
import app.evvavo.home.HomeResultCallback;
import app.evvavo.home.DoubleBackExitCallback;

import listeners.SearchQueryListener;

import app.popup.ActionDispatcher;
import app.popup.ItemHelper;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.velvera.evvavo.EvvaVoApplication;
import com.velvera.evvavo.data.LocalFile;
import com.velvera.evvavo.data.YunTuFilesDataStore;
import com.velvera.evvavo.fragment.HomeFragment;

import androidx.activity.result.ActivityResultLauncher;



import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.CopyOption;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class HomeActivity extends BaseActivity implements SearchQueryListener {
    //从Intent中获取的uri
    public Uri pendingUri = null;

    /**
     * Registered in onCreate together with this activity as the lifecycle owner, so the dispatcher
     * drops it when the activity is destroyed.
     */
    public DoubleBackExitCallback backHandler;//返回按钮处理 回调
    public boolean pendingOpen = false;
    //文件选择回调，用于处理文件选择结果
    public final ActivityResultLauncher fileResultLauncher = registerForActivityResult(new ResultContract(3), new HomeResultCallback(this,0));
    /**
     * Launched by openSystemPdfPicker; the chosen document comes back to a HomeResultCallback
     * built with this activity.
     */
    public final ActivityResultLauncher pdfPickerLauncher = registerForActivityResult(new ResultContract(5), new HomeResultCallback(this,1));
    // 文件管理器ViewModel
    public FileManagerViewModel fileViewModel;

    // 待切换的tab索引
    public int pendingTabIndex = 0;
    // 默认tab索引
    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * 将uri对应的文件拷贝到私有目录，已存在则直接返回
     */
    public static LocalFile copyFileFromUriToPrivateDir(HomeActivity activity, Uri uri) {
        // Files land at <pdf dir>/external/<authority>/<MD5 of the URI string>/<display name>, so
        // the same URI maps to the same path. A second call therefore returns the earlier copy
        // without reading the source again. Returns null for a null URI, for a name that resolves
        // outside the target folder, or for a failed copy.
        LocalFile result = null;
        if (uri == null) {
            return null;
        }
        Log.d("HomeActivity", "copyFileFromUriToPrivateDir: " + Thread.currentThread());
        File externalDir = new File(EvvaVoApplication.getPdfDirectory(), "external");
        // 按来源authority分目录
        File sourceDir;
        if (uri.getAuthority() != null) {
            sourceDir = new File(externalDir, uri.getAuthority());
        } else {
            sourceDir = new File(externalDir, "unknown_source");
        }
        // 以uri的MD5作为子目录名
        String uriString = uri.toString();
        String md5;
        try {
            // Hex-encodes the 16-byte digest into 32 characters. b & 0xff turns a signed byte such
            // as -1 into 255, giving "ff", and one-digit results are zero-padded, so 10 becomes
            // "0a". getBytes uses the platform default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(uriString.getBytes());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    builder.append("0");
                }
                builder.append(hex);
            }
            md5 = builder.toString();
        } catch (NoSuchAlgorithmException e) {
            Log.e("MD5Utils", "generateMD5: Not Support MD5", e);
            md5 = null;
        }
        File targetDir;
        if (md5 != null) {
            targetDir = new File(sourceDir, md5);
        } else {
            // Without MD5 the folder is named by the current time in milliseconds, so a later call
            // for the same URI makes a new folder and copies again instead of reusing the file.
            targetDir = new File(sourceDir, String.valueOf(System.currentTimeMillis()));
        }
        if (!targetDir.exists()) {
            // mkdirs also creates the authority folder and the "external" folder when they are
            // missing.
            targetDir.mkdirs();
        }
        String fileName = FileUtils.getFileName(activity, uri);
        if (fileName != null) {
            // Keeps only the last path segment of the reported name, e.g. "dir/sub/doc.pdf"
            // becomes "doc.pdf".
            fileName = new File(fileName).getName();
        }
        File targetFile = new File(targetDir, fileName);
        // Catches names that still escape targetDir after stripping. For example, ".." gives a
        // canonical path equal to sourceDir, which does not start with targetDir plus a separator,
        // so the method logs and returns null.
        if (!isInsideDir(targetDir, targetFile)) {
            Log.e("HomeActivity", "copyFileFromUriToPrivateDir: invalid file name " + fileName);
            return null;
        }
        // An existing copy is returned as-is without comparing it to the source. With one folder
        // per URI, this makes repeated opens of the same URI skip the copy.
        if (targetFile.exists()) {
            result = new LocalFile(targetFile.toURI());
        } else {
            // try-with-resources closes both streams on every exit. If openInputStream yields
            // null, the read below throws and the catch handles it like any other copy failure.
            try (InputStream input = activity.getContentResolver().openInputStream(uri);
                 FileOutputStream output = new FileOutputStream(targetFile)) {
                byte[] buffer = new byte[1024];
                while (true) {
                    int read = input.read(buffer);
                    // read returns -1 at end of stream, and with a 1024-byte buffer it never
                    // returns 0, so this ends the loop only at the end of the data.
                    if (read <= 0) {
                        break;
                    }
                    output.write(buffer, 0, read);
                }
                // The success path returns here, so result stays null after a failed copy and is
                // non-null only for a file that already existed.
                return new LocalFile(targetFile.toURI());
            } catch (Exception e) {
                Log.e("HomeActivity", "copyFileFromUriToPrivateDir: " + e.toString());
                e.printStackTrace();
                // A cut-short copy is removed, so it is not taken for a whole one later.
                targetFile.delete();
            }
        }
        return result;
    }

    /**
     * The separator appended to dir keeps a sibling with a shared prefix from passing: for dir
     * /a/abc, the file /a/abcd/x.pdf fails because its path does not start with "/a/abc/".
     * Canonical paths resolve ".." and symbolic links first, and any IOException counts as
     * outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        Log.d("HomeActivity", "onResume: "+this);

        // 重新加载当前目录
        ItemHelper browser = fileViewModel.browser;
        // secondary holds the current directory as a File and primary holds its PDF listing.
        // Replacing both and then calling notifyListeners is the refresh step that createFolder
        // repeats.
        String absolutePath = ((File) browser.secondary).getAbsolutePath();
        File currentDir = new File(absolutePath);
        browser.secondary = currentDir;
        browser.primary = ItemHelper.listPdfFiles(currentDir);
        browser.notifyListeners();

        fileViewModel.fileStore.dispatchFiles();

        HomeFragment  homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("mainFragment");
        // No switch happens until the fragment exists, and pendingTabIndex keeps its value until a
        // resume in which the fragment is found.
        if (homeFragment != null && pendingTabIndex!=DEFAULT_TAB_INDEX) {
            int tabIndex = pendingTabIndex;
            if(tabIndex==0 || tabIndex==1) //切换tab前清空搜索框
            {
                // Passing false clears the text without submitting it, so no empty search is sent
                // before the page changes.
                homeFragment.searchBox.setQuery("", false);
                homeFragment.searchBox.clearFocus();
                if(homeFragment.fileViewPager!=null) {
                    homeFragment.fileViewPager.setCurrentItem(tabIndex);
                }
            }

            //切换完tabIndex 就需要重置标志
            pendingTabIndex = DEFAULT_TAB_INDEX;// 用完后重置
        }

    }


    @Override
    public final void onStop() {
        super.onStop();
        Log.d("HomeActivity", "onStop: "+this);
    }

    @Override
    public final void onPause() {
        super.onPause();
        Log.d("HomeActivity", "onPause: "+this);
    }

    /**
     * 从intent中读取目录路径并设置FileManager的当前目录。
     * @param intent 传递的Intent，可能包含目录路径指令
     * @return 若intent含有非空的CHANGE_DIR则返回true，否则返回false
     */
    public final boolean handleChangeDirIntent(Intent intent)  {
        // A null intent, which onCreate may pass, is treated as carrying no directory.
        if (intent == null) return false;

        // 从intent中提取目录路径
        String dirPath = intent.getStringExtra("CHANGE_DIR");
        // Any non-empty CHANGE_DIR returns true even if the directory does not exist or the
        // ViewModel is not set, so onNewIntent stops there and does not also open the intent's
        // URI.
        if (dirPath!=null && !dirPath.isEmpty()) {

            FragmentManager fm = getSupportFragmentManager();
            // When something other than HomeFragment is in the container, the top back-stack entry
            // is popped. popBackStack is asynchronous, so the pop runs after this method returns.
            if (!(fm.findFragmentById(ViewIds.homeviewContainer) instanceof HomeFragment)) {
                fm.popBackStack();
            }

            // 更新 FileManager 当前目录
            if (fileViewModel != null && new java.io.File(dirPath).exists()) {
                // 直接通知ViewModel目录变化
                fileViewModel.setCurrentDirectory(dirPath);
                // 保存要切换的Tab索引，在onResume中使用
                pendingTabIndex = 1;
            }

            return true; // 目录路径已处理
        }
        return false; // 目录路径无效或未设置
    }


    @Override
    public final void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // The preference is read again here because the user may have agreed in the dialog after
        // onCreate ran. Only once the flag is true is CHANGE_DIR checked, and it takes priority
        // over opening the URI.
        pendingUri = FileUtils.getUriFromIntent(intent);
        //查询最新的strategy设置
        boolean strategy = getSharedPreferences("app_setting", MODE_PRIVATE) .getBoolean("agree_privacy", false);
        if (strategy) {
            if (handleChangeDirIntent(intent)) { //处理目录路径，如果是CHANGE_DIR指令
                return;
            }

            if (pendingUri != null) {
                Log.d("HomeActivity", "onNewIntent: mUri:"+pendingUri.toString());
                openFile(pendingUri);
            }
        }
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.homeview_container);

        backHandler = new DoubleBackExitCallback(this, this); // 初始化返回按钮处理
        getOnBackPressedDispatcher().addCallback(this, backHandler);//注册返回按钮处理

        // This flag decides whether the launch URI is opened, and whether the end of onCreate
        // shows the dialog or handles CHANGE_DIR.
        SharedPreferences pref = getSharedPreferences("app_setting", MODE_PRIVATE);
        boolean strategy = pref.getBoolean("agree_privacy", false);
        // 1. 获取数据层
        YunTuFilesDataStore dataSource = ((EvvaVoApplication) getApplication()).dataRepository;

        // 2. 配置ViewModel工厂
        ActionDispatcher factory = new ActionDispatcher(12, dataSource, new ItemHelper(15));

        // 3. 获取ViewModel实例
        fileViewModel = new ViewModelProvider(this, factory).get(FileManagerViewModel.class);

        // fileViewModel must exist before openFile runs below, because openFileWithExternalApp
        // adds the file to its recents.
        Intent intent = getIntent();
        if (intent != null) {
            pendingUri = FileUtils.getUriFromIntent(intent);
            // The launch URI is opened before HomeFragment is added below.
            // A CHANGE_DIR extra takes priority over it, as in onNewIntent.
            String dirPath = intent.getStringExtra("CHANGE_DIR");
            if (strategy && pendingUri != null && (dirPath == null || dirPath.isEmpty())) {
                openFile(pendingUri);
            }
        }
        // 4. 动态添加HomeFragment，Activity重建时系统会恢复已有的Fragment，因此只在不存在时添加
        FragmentManager fm = getSupportFragmentManager();
        if (fm.findFragmentByTag("mainFragment") == null) {
            fm.beginTransaction().add(ViewIds.homeviewContainer, new HomeFragment(), "mainFragment").commit();
        }

        // 5. 显示隐私政策对话框
        if (!strategy) {
            // Built only while the flag is false; on this path CHANGE_DIR is not handled in
            // onCreate.
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(LayoutIds.dialog_info_guide, null, false);

            ScrollView infoContainer = (ScrollView) view.findViewById(ViewIds.infoGudieContainer);

            DisplayMetrics info = getResources().getDisplayMetrics();
            // On screens shorter than 1400 pixels, the scrolling text area gets a fifth of the
            // screen height, e.g. 1280 pixels gives 256.
            if(info.heightPixels<1400){
                ViewGroup.LayoutParams layoutParams = infoContainer.getLayoutParams();
                layoutParams.height=info.heightPixels/5;
            }
            TextView infoText = (TextView) view.findViewById(ViewIds.infoGudie);
            infoText.setText(getString(StringIds.info_guide_content));

            TextView privacyView=  view.findViewById(ViewIds.lookUserPrivacy);
            SpannableString spannableContent = new SpannableString(getString(StringIds.user_agreement));
            // Each span covers its whole string, so the entire title becomes the link. The two
            // spans differ only in their second LegalLinkSpan argument.
            spannableContent.setSpan(new LegalLinkSpan(this, 0), 0, spannableContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString spannableContent2 = new SpannableString(getString(StringIds.privacy_policy));
            spannableContent2.setSpan(new LegalLinkSpan(this, 1), 0, spannableContent2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 使用 TextUtils.expandTemplate() 方法将占位符替换为 SpannableString
            CharSequence expandedText = TextUtils.expandTemplate(getString(StringIds.look_user_privacy), spannableContent, spannableContent2);

            // 将 TextView 的文本设置为替换后的文本
            privacyView.setText(expandedText);
            // 设置点击链接的监听器
            privacyView.setMovementMethod(LinkMovementMethod.getInstance());

            AlertDialog.Builder alerDialog = new AlertDialog.Builder(this);
            alerDialog.setView(view);
            // Back presses and outside touches do not dismiss the dialog; both button listeners
            // receive the dialog object.
            alerDialog.setCancelable(false);
            AlertDialog dialog=alerDialog.create();
            // 获取自定义布局中的同意/不同意按钮并设置点击事件
            Button agreeButton = (Button) view.findViewById(ViewIds.infoAgree);
            Button disagreeButton = (Button) view.findViewById(ViewIds.infoDisagree);

            agreeButton.setOnClickListener(new AgreementDialogListener(this, dialog, 0));
            disagreeButton.setOnClickListener(new AgreementDialogListener(this, dialog, 1));

            dialog.show();
        }else {
            // 处理Intent中的目录跳转指令
            handleChangeDirIntent(intent);
        }
    }

    /**
     * Matches .zip, .rar and .7z without regard to case, e.g. "Book.ZIP". On a match it returns
     * true at once and hands the ExtractPdfActivity intent to a ContextAction run on the main
     * looper 200 ms later, so callers stop their own handling.
     */
    public final boolean openArchiveIfNeeded(Uri uri)
    {
        if (uri == null) return false;
        String fileName = FileUtils.getFileName(this, uri);

        if(fileName!=null && (fileName.toLowerCase(Locale.ROOT).endsWith(".zip") || fileName.toLowerCase(Locale.ROOT).endsWith(".rar") || fileName.toLowerCase(Locale.ROOT).endsWith(".7z")))
        {
            Intent intent = new Intent(this, ExtractPdfActivity.class);
            intent.setData(uri);
            new Handler(Looper.getMainLooper()).postDelayed(new ContextAction(2, this, intent),200);
            return true;
        }
        return false;
    }
    public final void openPdfFromUri(Uri uri)
    {
        if (uri == null)
            return;

        if(openArchiveIfNeeded(uri)) return;

        String fileName = FileUtils.getFileName(this, uri);

        // A null name counts as unsupported: it shows the toast and reopens the picker.
        if (fileName!=null && fileName.toLowerCase().endsWith(".pdf")) {
            //拷贝这个pdf 到私有目录
            LocalFile fileToOpen = copyFileFromUriToPrivateDir(this,uri);
            if (fileToOpen == null) {
                Toast.makeText(this, getString(StringIds.open_error_no_permission), 2).show();
                // 启动文件选择器，让用户重新选择
                openSystemPdfPicker();
                return;
            }
            openFileWithExternalApp(fileToOpen);
        } else {
            Toast.makeText(this, getString(StringIds.open_error_not_support), 2).show();
            openSystemPdfPicker();
        }
    }
    //处理从Intent收到的uri
    public final void openFile(Uri uri) {
        // Unlike openPdfFromUri, there is no extension check: any non-archive URI is copied and
        // handed on. A failed copy only shows a toast and does not reopen the picker. A null URI
        // makes the copy return null and ends here.
        Log.d("HomeActivity", "openFile: "+uri);
        if(openArchiveIfNeeded(uri)) return;

        LocalFile fileToOpen = copyFileFromUriToPrivateDir(this,uri);
        if (fileToOpen == null) {
            Toast.makeText(this, getString(StringIds.open_pdf_error), Toast.LENGTH_SHORT).show();
            return;
        }
        openFileWithExternalApp(fileToOpen);
    }

    public final void openSystemPdfPicker() {
        // 使用ACTION_OPEN_DOCUMENT
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.setType("*/*");
        String[] mimeType = {
                "application/pdf",
                "application/zip",                  // 使用标准的 MIME 类型
                "application/x-zip",                // 添加常见的 ZIP 类型
                "application/x-zip-compressed",     // 添加另一个常见类型
                "application/multipart/x-zip",       // 添加另一个常见类型
                "application/rar",                  // 添加 RAR 类型
                "application/x-rar-compressed",     // 添加 RAR 类型
                "application/x-rar",                // 添加其他 RAR 类型
                "application/7z",                   // 添加 7Z 类型
                "application/x-7z-compressed"       // 添加 7Z 类型
        };
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            pdfPickerLauncher.launch(intent);

        } catch (Exception e) {
            Log.e("HomeActivity", "openSystemPdfPicker: "+e.toString());
        }
    }


    public final boolean openFileWithExternalApp(LocalFile file) {
        // fileHelper is replaced before the try, so it refers to this file even when the hand-off
        // fails. getUriForFile needs the authority "<package>.fileprovider" and a file under a
        // path that provider serves; otherwise it throws, which shows a toast and returns false.
        // The file is added to recents before the launch, so a failed launch still leaves it
        // listed.
        fileHelper=new FileMover( this, file);
        try {
            // 修改文件权限
            file.setReadable(true, false);  // false: 不仅限于所有者可读
            file.setWritable(true, false);  // false: 不仅限于所有者可写
            // 生成 Uri
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            // add recentPdfFile to viewModel
            fileViewModel.addRecent(file);

            pickImageLauncher.launch(fileUri);
            return true;
        } catch (Exception e) {
            Log.e("HomeActivity", "openYunTuFile: "+e.toString());
            Toast.makeText(this, getString(StringIds.open_pdf_error), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Log.d("HomeActivity", "onDestroy: "+this);
    }

    @Override
    public final void renameFile(String oldPath, String newName) {
        // Pops the top back-stack entry before renaming; the pop itself runs asynchronously.
        getSupportFragmentManager().popBackStack();

        LocalFile oldFile = new LocalFile( oldPath);
        File targetFile= new File(oldFile.getParent(),newName);
        LocalFile newFile= new LocalFile(targetFile.toURI());
        // The new path keeps the old parent, so "/d/a.pdf" renamed to "b.pdf" becomes "/d/b.pdf".
        // renameTo reports failure by returning false rather than by throwing.
        if (!oldFile.renameTo(newFile)){
            // java.nio.file needs API 26, so below it a failed renameTo ends in the toast.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Path sourcePath = oldFile.toPath();
                Path destinationPath = newFile.toPath();

                try {
                    // ATOMIC_MOVE either moves the file in one step or throws, so the ViewModel
                    // entries are replaced only after a move that completed.
                    SystemCompat.moveFile(sourcePath, destinationPath, new CopyOption[]{StandardCopyOption.ATOMIC_MOVE});

                    // 替换新改变的文件
                    fileViewModel.replaceRecent(oldFile, newFile);
                    fileViewModel.replaceFile(oldFile, newFile);
                } catch (IOException e) {
                    Log.e("HomeActivity", "updateFile: " , e);
                    Toast.makeText(this, getString(StringIds.rename_file_fail_info), Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, getString(StringIds.rename_file_fail_info), Toast.LENGTH_SHORT).show();
            }
        }else{
            // 替换新改变的文件
            fileViewModel.replaceRecent(oldFile, newFile);
            fileViewModel.replaceFile(oldFile, newFile);
        }
    }
    @Override
    public final void createFolder(String folderName) {

        // mkdir creates a single level, so a name such as "a/b" fails when "a" is missing. An
        // existing folder is accepted without any message.
        File newFolder = new File(fileViewModel.getCurrentPath(), folderName);
        if (!newFolder.exists()) {
            if (!newFolder.mkdir()) {
                Toast.makeText(this, getString(StringIds.create_folder_fail_info), Toast.LENGTH_SHORT).show();
            }
        }
        // 重新加载当前目录
        ItemHelper tIt = fileViewModel.browser;
        String absolutePath = ((File) tIt.secondary).getAbsolutePath();
        File currentDir = new File(absolutePath);
        tIt.secondary = currentDir;
        tIt.primary = ItemHelper.listPdfFiles(currentDir);
        tIt.notifyListeners();
    }
}
