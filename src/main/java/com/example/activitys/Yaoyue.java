/*
 * Fills a grid with ten identical placeholder cells, each showing the headimage drawable and the
 * text Kitty, bound to the item_yy layout through a SimpleAdapter. Tapping a cell reads its map
 * back from the grid and copies its text into the activity title. Tapping moreback finishes the
 * screen, and the header strip takes the shared Utils title size.
 */
package com.example.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import application.ECApplication;

import java.util.ArrayList;
import java.util.HashMap;

import my.test.models_app.R;

import tools.Utils;

public class Yaoyue extends Activity {
	private LinearLayout yy_toplayout,moreback;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ECApplication.addActivity(this);
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.yaoyue);
		 yy_toplayout = (LinearLayout) findViewById(R.id.yy_toplayout);
		 yy_toplayout.setLayoutParams(new LinearLayout.LayoutParams(Utils.TITLE_WIDTH,Utils.TITLE_HEIGHT));
		GridView grid=(GridView)findViewById(R.id.Grid3);
		moreback=(LinearLayout)findViewById(R.id.moreback);
		moreback.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Yaoyue.this.finish();
			}
		});
		// Each map is one cell, and its keys must match the from array given to SimpleAdapter,
		// which binds them in order to R.id.yyim and R.id.yyte.
		ArrayList<HashMap<String, Object>> lstImageItem = new ArrayList<HashMap<String, Object>>();
		for(int i=0;i<10;i++)
		{
		    HashMap<String, Object> map = new HashMap<String, Object>();  
		    // An int resource id is stored here; for an ImageView, SimpleAdapter treats an integer
		    // value as a drawable resource.
		    map.put("ItemImage", R.drawable.headimage);//图像 
		    map.put("ItemText", "Kitty");
		    lstImageItem.add(map);
		         
		 } 
		SimpleAdapter saImageItems = new SimpleAdapter(this,  
		                                          lstImageItem,//数据来源   
		                                          R.layout.item_yy,//item_yy的XML实现  
		             
		                                          //动态数组与ImageItem对应的子项          
		                                          new String[] {"ItemImage","ItemText"},   
		             
		                                          //item_yy的XML文件里面的一个ImageView和一个TextView的ID
		                                          new int[] {R.id.yyim,R.id.yyte}  
		                                      );  
		        
		    //添加并且显示  
		    grid.setAdapter(saImageItems);
		    grid.setOnItemClickListener(new ItemClickListener());
	}
	/**
	 * getItemAtPosition returns the HashMap added at that index, so the cast holds; with the list
	 * built above, every position yields Kitty.
	 */
	class ItemClickListener implements AdapterView.OnItemClickListener  
    {  
        public void onItemClick(AdapterView<?> arg0,//The AdapterView where the click happened  
                View arg1,//The view within the AdapterView that was clicked  
                int arg2,//The position of the view in the adapter  
                long arg3//The row id of the item that was clicked  
                ) {  
        //在本例中arg2=arg3  
                HashMap<String, Object> item=(HashMap<String, Object>) arg0.getItemAtPosition(arg2);  
                //显示所选Item的ItemText  
                    Yaoyue.this.setTitle((String)item.get("ItemText"));  
        }
    }
}
