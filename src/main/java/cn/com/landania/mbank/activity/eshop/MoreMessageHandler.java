/*
 * Builds the channel and subtype lists of the more-merchants screen once the type tree has loaded.
 * On code 1 it turns typeBeans into channel names, icons and typeIds after a fixed row-0 entry, so
 * channel row n maps to type n-1. It then picks a row from selectedPosition and fills the subtype
 * list for that row. On code 2 it shows a no-data tip, and the loading indicator is dismissed on
 * every path.
 */
package cn.com.landania.mbank.activity.eshop;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.eshop.adapter.SelectableImageAdapter;
import cn.com.landania.mbank.activity.eshop.adapter.TextListAdapter;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.xml.bean.EshopSubTypeBean;
import cn.com.brinevik.mbank.xml.bean.KeyValueListBean;

import java.util.ArrayList;

import cn.com.landania.mbank.R;
final class MoreMessageHandler extends Handler {    
    MoreMessageHandler(EshopMerchanMoreActivity activity) {    	
    	this.activity = activity;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                activity.channelNames.clear();
                activity.channelNames.add("\u5168\u90E8\u9891\u9053");
                // drawable resource ids of the channel icons
                activity.channelIcons.add(Integer.valueOf(R.drawable.eshop_more_transparent));
                	for(KeyValueListBean typeBean : activity.typeBeans){
                	   if(typeBean != null) {
                		   activity.channelNames.add(typeBean.getValue());
                		   // The key is converted with StringUtil.toInt; keys 1 to 8 each pick
                		   // their own icon, and any other result falls back to the food icon.
                		   switch (StringUtil.toInt(typeBean.getKey())) {
						case 1:
							activity.channelIcons.add(R.drawable.eshop_more_food);
							break;
						case 2:							
							activity.channelIcons.add(R.drawable.eshop_more_entertainment);
							break;
						case 3:
							activity.channelIcons.add(R.drawable.eshop_more_shopping);
							break;
						case 4:
							activity.channelIcons.add(R.drawable.eshop_more_beauty);
							break;
						case 5:
							activity.channelIcons.add(R.drawable.eshop_more_marry);
							break;
						case 6:
							activity.channelIcons.add(R.drawable.eshop_more_sports);
							break;
						case 7:
							activity.channelIcons.add(R.drawable.eshop_more_wineshop);
							break;
						case 8:
							activity.channelIcons.add(R.drawable.eshop_more_lifeservices);
							break;
						default:
							activity.channelIcons.add(R.drawable.eshop_more_food);
							break;
						}
                	   }
                    }
                 
                // typeIds is indexed by type, not by row: typeIds.get(0) belongs to channel row 1.
                for(int i =0;i<activity.typeBeans.size();i++){
                    	activity.typeIds.add(activity.typeBeans.get(i).getKey());
                        AppLog.debug(activity.logTag, (new StringBuilder("typeIdList:")).append(activity.typeIds.get(i)).toString());
                    }
                activity.channelAdapter = new SelectableImageAdapter(activity.context, activity.channelNames, activity.channelIcons);
                // A negative selectedPosition highlights row 0. A value of 0 is treated as the
                // first type and highlights row 1. Any other n highlights row n and selects type
                // n-1, so selectedPosition 3 reads typeIds.get(2).
                if (activity.selectedPosition < 0) {
                	activity.selectedTypeId = activity.typeIds.get(0);
                	activity.channelAdapter.setSelectedIndex(0);
                } else if (activity.selectedPosition == 0) {
                	activity.selectedTypeId = activity.typeIds.get(0);
                	activity.channelAdapter.setSelectedIndex(1);
                } else {
                	activity.selectedTypeId = activity.typeIds.get(activity.selectedPosition - 1);
                	activity.channelAdapter.setSelectedIndex(activity.selectedPosition);
                }                
                activity.channelList.setAdapter(activity.channelAdapter);  
                activity.subNames = new ArrayList<String>();                
                activity.subIds = new ArrayList<String>();               
                activity.subNames.clear();
                activity.subIds.clear();                
                // With no selection the handler dismisses the loading indicator itself and returns
                // before any subtype adapter is set.
                if (activity.selectedPosition < 0) {
                	EshopMerchanMoreActivity.dismissLoading();
                    return;
                } else { 
                	// selectedPosition goes from 0 to 1 so the label and type index match the row
                	// 1 highlight set above.
                	if(activity.selectedPosition == 0){
                		activity.selectedPosition++;
                	}
                	try{
                		activity.subTypeBeans = activity.typeBeans.get(activity.selectedPosition - 1).getItems();                	
                		AppLog.info(activity.logTag, "生成子类型的subList2："+activity.subTypeBeans);                		
                		// The first subtype row is the selected row's label paired with an empty
                		// id, and the real subtypes follow, so subNames and subIds stay
                		// index-aligned for SubTypeItemClickListener.
                		activity.subNames.add(activity.subTypeLabels[activity.selectedPosition]);                		
                    	activity.subIds.add("");                    	
                    	for(EshopSubTypeBean subTypeBean : activity.subTypeBeans){
                    		activity.subNames.add(subTypeBean.getTypeMinName());
                    		activity.subIds.add(subTypeBean.getTypeMinId());
                    		AppLog.info(activity.logTag, activity.subNames.toString());
                    		AppLog.info(activity.logTag, "生成子类型ID:"+subTypeBean.getTypeMinId());
                    	}                 	
                	}catch(Exception exception){  
                		AppLog.exception(activity.logTag, exception.getMessage(), exception);
                	}                	                	
                    activity.subAdapter = new TextListAdapter(activity.getApplicationContext(), activity.subNames, 0);                    
                    activity.subTypeList.setAdapter(activity.subAdapter);
                    // This break is reached only on the selected path because the other path
                    // returned above, so code 1 never runs into code 2.
                    break;
                }
            case 2:
            	AppLog.info(activity.logTag, ",加载失败。");
                EshopMerchanMoreActivity.showTip(activity, "查询不到数据!");
                break;

            default:
            	break;
        }
        EshopMerchanMoreActivity.dismissLoading();
    }
    /**
     * Holds the screen whose lists and selection state this handler rewrites; it is set in the
     * constructor.
     */
    final EshopMerchanMoreActivity activity;
}
