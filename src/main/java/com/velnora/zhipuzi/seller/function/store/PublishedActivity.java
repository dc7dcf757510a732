/*
 * Lets the user attach up to five pictures. Paths are kept in the shared Bimp.drr list and decoded
 * bitmaps in Bimp.bmp, with Bimp.max counting how many paths are decoded. The grid shows each
 * bitmap plus a trailing add tile. That tile opens a popup offering the camera or TestPicActivity.
 * A camera result appends its path, and reload starts a background thread that decodes the
 * remaining paths, saves copies through FileUtils and posts messages that refresh the grid. A
 * static lock lets only one decode thread walk the shared lists at a time.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.util.picutils.Bimp;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import com.velnora.zhipuzi.seller.util.picutils.TestPicActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PublishedActivity extends Activity {
    private ImageGridAdapter2 imageAdapter;
    private TextView sendButton;
    /**
     * Request code 0, which onActivityResult compares against to recognise the camera result.
     */
    private static final int TAKE_PICTURE = 0x000000;
    /**
     * Held by each decode thread so only one walks Bimp.drr at a time.
     */
    private static final Object IMAGE_LOAD_LOCK = new Object();
    /**
     * File the camera was told to write to. It is saved in onSaveInstanceState and restored in
     * onCreate, so the result can still be recorded after the activity is recreated.
     */
    private String currentImagePath= "";
    private GridView gridView;

    public static boolean isSdCardMounted()
    {
        // True only when the external storage state is exactly MEDIA_MOUNTED.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public void initViews()
    {
        gridView = (GridView) findViewById(R.id.noScrollgridview);
        //去掉点击时黄色背景
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        imageAdapter = new ImageGridAdapter2(this);
        // Starts decoding before the adapter is attached. The thread's messages then call
        // notifyDataSetChanged as each bitmap arrives.
        imageAdapter.reload();
        gridView.setAdapter(imageAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id)
            {
                //最后一个加号的位置
                if (position ==Bimp.bmp.size())
                {
                    new PhotoSourcePopup(PublishedActivity.this, gridView);
                }
                else
                {
                    Intent intent = new Intent(PublishedActivity.this,PhotoActivity.class);
                    intent.putExtra("ID", position);
                    startActivity(intent);
                }
            }
        });
        sendButton = (TextView) findViewById(R.id.activity_selectimg_send);
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                List<String> list = new ArrayList<>();
                for (int i =0; i< Bimp.drr.size();i++)
                {
                    // Takes the name between the last "/" and the last ".", so "/a/b/123.jpg"
                    // gives "123.JPEG" under SDPATH. A path with no "." makes substring throw.
                    String Str =Bimp.drr.get(i).substring(Bimp.drr.get(i).lastIndexOf("/") + 1, Bimp.drr.get(i).lastIndexOf("."));
                    list.add(FileUtils.getSDPATH(PublishedActivity.this)+Str+".JPEG");
                }
                FileUtils.deleteDir(PublishedActivity.this);
                return;
            }
        });
    }

    public void takePhoto()
    {
        //执行拍照前，应该先判断SD卡是否存在
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        StringBuffer sdcardPath = new StringBuffer();
        // Uses a MyPicture folder under the app's external files directory when storage is
        // mounted, and under internal files otherwise.
        sdcardPath.append(isSdCardMounted() ? getExternalFilesDir("").getPath()+"/MyPicture/" : getFilesDir().getPath()+"/MyPicture/");
        File file = new File(sdcardPath.toString());
        if(!file.exists())
        {
            file.mkdirs();
        }

        // Names the file after the current time in milliseconds and remembers its path, because
        // the camera result intent is not read here.
        file = new File(file, String.valueOf(System.currentTimeMillis()) + ".jpg");
        currentImagePath = file.getPath();

        //7.0及以上通过FileProvider提供文件Uri
        Uri imageUri;
        // From API 24 the camera gets a FileProvider content URI with read permission granted.
        // Older versions get a plain file URI.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            imageUri = FileProvider.getUriForFile(this, getString(R.string.less_provider_file_authorities),file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        else
        {
            imageUri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT,  imageUri);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    public class PhotoSourcePopup extends PopupWindow
    {
        public PhotoSourcePopup(Context activity,View itemView)
        {
            View view=View.inflate(activity, R.layout.item_popupwindows, null);
            Animation anim = AnimationUtils.loadAnimation(activity,
                    R.anim.fade_ins);
            view.startAnimation(anim);
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(activity,
                    R.anim.push_bottom_in_2));

            // Full-screen, focusable and touchable outside. It is shown at the bottom of the grid,
            // and every button dismisses it after acting.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A non-null background lets outside taps and back close the popup on older platform
            // versions.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(itemView, Gravity.BOTTOM, 0, 0);
            update();

            Button btnCamera = (Button) view.findViewById(R.id.item_popupwindows_camera);
            Button btnPhoto = (Button) view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button btnCancel = (Button) view
                    .findViewById(R.id.item_popupwindows_cancel);

            //拍照
            btnCamera.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    takePhoto();
                    PhotoSourcePopup.this.dismiss();
                }
            });

            //从相册中选取
            btnPhoto.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(PublishedActivity.this, TestPicActivity.class);

                    startActivity(intent);
                    PhotoSourcePopup.this.dismiss();
                }
            });
            btnCancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    PhotoSourcePopup.this.dismiss();
                }
            });
        }
    }

    @SuppressLint("HandlerLeak")
    public class ImageGridAdapter2 extends BaseAdapter
    {
        private LayoutInflater inflater;
        private int selectedPosition = -1;
        /**
         * Created on the thread that builds the adapter, here the UI thread in initViews, so what
         * 1 from the decode thread refreshes the grid on that thread.
         */
        Handler handler = new Handler()
        {
            @Override
            public void handleMessage(android.os.Message msg)
            {
                switch (msg.what)
                {
                    case 1:
                        imageAdapter.notifyDataSetChanged();
                        break;
                }
                super.handleMessage(msg);
            }
        };

        public ImageGridAdapter2(Context context)
        {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Each pass holds the lock and repeatedly decodes drr[max], appends the bitmap, advances
         * max, saves a copy named after the file and posts a refresh. When max reaches drr.size()
         * it posts one last refresh and stops. A second reload waits for the lock and then finds
         * only paths that are still new.
         */
        public void loadImages()
        {
            new Thread(new Runnable()
            {
                public void run()
                {
                    synchronized (IMAGE_LOAD_LOCK)
                    {
                    while (true)
                    {
                        if (Bimp.max == Bimp.drr.size())
                        {
                            Message message = new Message();
                            message.what = 1;
                            handler.sendMessage(message);
                            break;
                        }
                        else
                        {
                            try
                            {
                                String path = Bimp.drr.get(Bimp.max);
                                Bitmap bm = Bimp.revitionImageSize(path);
                                Bimp.bmp.add(bm);
                                // Raised as soon as the bitmap is stored, so a failed save does not
                                // decode and append the same path again.
                                Bimp.max += 1;
                                // File name without directory or extension, e.g. "/x/123.jpg"
                                // gives "123". The saved copy is named from it.
                                String newStr = "" + path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
                                FileUtils.saveBitmap(bm, "" + newStr,PublishedActivity.this);
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                            catch (IOException e)
                            {
                                // Only the decode throws here. A path that cannot be read, e.g. a
                                // missing file, is dropped so it is not tried again.
                                Bimp.drr.remove(Bimp.max);
                            }
                        }
                    }
                    }
                }
            }).start();
        }

        public void reload()
        {
            loadImages();
        }

        @Override
        public int getCount()
        {
            // One more than the number of bitmaps, to make room for the add tile.
            return (Bimp.bmp.size() + 1);
        }

        @Override
        public Object getItem(int position)
        {
            // The click listener works from position alone, so no item or id is needed.
            return null;
        }

        @Override
        public long getItemId(int position)
        {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ImageGridViewHolder holder = null;
            // Rows are reused through the holder stored in the view's tag, so the image view is
            // looked up once per inflated row.
            if (convertView == null)
            {
                convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
                holder = new ImageGridViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.item_grida_image);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ImageGridViewHolder) convertView.getTag();
            }
            holder.imageView.setVisibility(View.VISIBLE);
            if (position == Bimp.bmp.size())
            {
                holder.imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(),R.mipmap.icon_addpic_unfocused));
                // With five bitmaps the add tile sits at position 5 and is hidden, matching the
                // five-path limit in onActivityResult.
                if (position ==5)
                {
                    holder.imageView.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.imageView.setImageBitmap(Bimp.bmp.get(position));
            }
            return convertView;
        }

        public class ImageGridViewHolder
        {
            public ImageView imageView;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Keeps the shot only when resultCode is RESULT_OK (-1) and fewer than five paths are
        // stored. onRestart's pass may already be over, so a new pass decodes it.
        if(requestCode == TAKE_PICTURE && Bimp.drr.size() < 5 && resultCode == RESULT_OK)
        {
            Bimp.drr.add(currentImagePath);
            imageAdapter.reload();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only a recreated activity has a bundle, and "" is kept when no path was saved.
        if (savedInstanceState != null)
        {
            currentImagePath = savedInstanceState.getString("currentImagePath", "");
        }
        setContentView(R.layout.activity_selectimg);
        initViews();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putString("currentImagePath", currentImagePath);
    }
    @Override
    protected void onRestart()
    {
        // Decodes any paths added to Bimp.drr while this activity was stopped.
        imageAdapter.reload();
        super.onRestart();
    }
}
