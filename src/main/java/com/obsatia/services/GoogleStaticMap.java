/*
 * Downloads a static map image from Google's static map service and draws a numbered pin over its
 * centre. GetMap requests an image 100 pixels taller than asked, and overlayPin drops those extra
 * bottom rows while placing a pin chosen by the person's list position. The pin is sized from the
 * width and height given to the constructor, not from the request.
 */
package com.obsatia.services;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.obsatia.R;

import java.io.InputStream;
import java.net.URL;

public class GoogleStaticMap {

    /**
     * The slots receive center lat, center lon, zoom, width, height and API key, in that order.
     */
    private String _urlTemplate = "https://maps.google.com/maps/api/staticmap?center=%s,%s&zoom=%s&size=%sx%s&sensor=true&key=%s";
    /**
     * Indexed by Person.getPosition(); positions outside 0..10 throw inside GetMap and produce a
     * null map.
     */
    public static final int[] pinOverlays = {
            R.drawable.pin0,
            R.drawable.pin1,
            R.drawable.pin2,
            R.drawable.pin3,
            R.drawable.pin4,
            R.drawable.pin5,
            R.drawable.pin6,
            R.drawable.pin7,
            R.drawable.pin8,
            R.drawable.pin9,
            R.drawable.pin10
    };

    private Context _context;
    private int _mapWidth;
    private int _mapHeight;
    private Person _person;

    public GoogleStaticMap(Context context, int mapWidth, int mapHeight, Person person) {
        _context = context;
        _mapWidth = mapWidth;
        _mapHeight = mapHeight;
        _person = person;
    }

    /**
     * Returns null on any failure, such as a network error, an image that cannot be decoded or a
     * pin index out of range, because the catch covers every Exception.
     */
    public Bitmap GetMap(GoogleStaticMapRequest request) {
        // The height gets 100 extra pixels, which overlayPin removes again by making its output
        // 100 pixels shorter.
        String url = String.format(_urlTemplate, Double.toString(request.lat),
                Double.toString(request.lon),
                Integer.toString(request.zoom),
                Integer.toString(request.width),
                Integer.toString(request.height + 100),
                request.key);
        Bitmap bitmap = null;
        try {
            InputStream in = new URL(url).openStream();
            Bitmap mBitmap = BitmapFactory.decodeStream(in);
            in.close();
            bitmap = GoogleStaticMap.overlayPin(_context, mBitmap, _person.getPosition(), _mapWidth, _mapHeight);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    private static Bitmap overlayPin(Context context, Bitmap bmp1, int position, int map_width, int map_height) {
        //Calculate size, width and height
        int pin_width = map_width * 66/720;
        int pin_height = map_height * 76/250;
        int x_pin_height = map_width * 16/720;


        Bitmap bmp2 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(context.getResources(), pinOverlays[position]), pin_width, pin_height ,false);

        // The new bitmap is 100 pixels shorter, so drawing the source at the origin cuts off its
        // bottom 100 rows.
        Bitmap bmOverlay = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight() - 100, bmp1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bmp1, new Matrix(), null);
        // The pin's bottom edge sits at the vertical centre of the downloaded, uncropped image,
        // and its left edge is shifted left by the scaled offset.
        int x = (bmp1.getWidth()) / 2 - x_pin_height;
        int y = (bmp1.getHeight()) / 2 - pin_height;

        canvas.drawBitmap(bmp2, x, y, null);
        return bmOverlay;
    }
}
