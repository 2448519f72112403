package com.lantavex.sspaotui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavex.sspaotui.R;

import java.util.ArrayList;

/**
 * Image grid of the publish screen: one thumbnail per chosen local image file, then one trailing
 * "add" cell at index list.size(). MainSendOrdersActivity handles clicks on that cell: it opens
 * the camera/album chooser below 6 images and shows "图片上传已达上限" at 6, so the cell is always
 * there.
 */
public class OrderSendImageGridviewAdapter extends BaseAdapter {
    /**
     * Thumbnail edge in pixels; files are decoded down to about this size.
     */
    static final int THUMB_SIZE = 200;

    /**
     * Replaced by the activity after each add or delete, followed by notifyDataSetChanged.
     */
    public ArrayList<String> list;
    private Activity mActivity;

    public OrderSendImageGridviewAdapter(ArrayList<String> list, Activity mActivity) {
        this.list = list;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no file.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Tag tag;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.order_send_image_gridview_item, null);
            tag = new Tag((ImageView) convertView.findViewById(R.id.order_send_item_img),
                    (TextView) convertView.findViewById(R.id.order_send_item_add));
            convertView.setTag(tag);
        } else {
            tag = (Tag) convertView.getTag();
        }

        if (position == list.size()) {
            tag.imageView.setImageBitmap(null);
            tag.imageView.setVisibility(View.GONE);
            tag.addTextView.setVisibility(View.VISIBLE);
        } else {
            tag.addTextView.setVisibility(View.GONE);
            tag.imageView.setVisibility(View.VISIBLE);
            tag.imageView.setImageBitmap(decodeThumbnail(list.get(position), THUMB_SIZE));
        }
        return convertView;
    }

    /**
     * Decodes a local image file with the largest power-of-two inSampleSize that keeps both edges
     * at least reqSize. Returns null when the file can't be decoded.
     */
    static Bitmap decodeThumbnail(String path, int reqSize) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int sampleSize = 1;
        while (opt.outWidth / (sampleSize * 2) >= reqSize && opt.outHeight / (sampleSize * 2) >= reqSize) {
            sampleSize *= 2;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = sampleSize;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, opt);
    }

    private static class Tag {
        ImageView imageView;
        TextView addTextView;

        Tag(ImageView imageView, TextView addTextView) {
            this.imageView = imageView;
            this.addTextView = addTextView;
        }
    }
}
