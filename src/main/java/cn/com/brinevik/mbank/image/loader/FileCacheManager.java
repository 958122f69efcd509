package cn.com.brinevik.mbank.image.loader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

	/**
	 * 图片缓存管理
	 */
	public final class FileCacheManager {
	    
		/**
		 * 在指定目录里面列出所有缓存的文件
		 * @param dir 文件目录
		 * @return
		 */
		public static List listCachedFiles(String dir){
		    // Creates the directory if missing. Returns null when it is empty, unlistable, or on
		    // any error.
		    try{
		    	
		    	File fileDir = new File(dir);
		    	if(!fileDir.exists()){
		    		fileDir.mkdir();
		    	}
		    	
		    	File []files= fileDir.listFiles();
		    	 
		    	if(files==null||files.length<=0) return null;
		    	    List<File> flist = new ArrayList<File>();
		    	   Collections.addAll(flist, files);  //flist为缓存目录下所有文件的集合
		    	   // 按最后修改时间升序排列（最旧的在前，清除时从头部删除）
				   SortHelper sortHelper = new SortHelper();
		    	   // Sorts by lastModified through reflection; "asc" puts the oldest file at
		    	   // index 0, where recordCachedFile trims.
		    	   Collections.sort(flist, new ReflectiveComparator(sortHelper, "lastModified", "asc"));
		    	   
		    	   return flist;
		    }
		    catch(Exception e){
		    	return null;
		    }
		}
		
		/**
		 * 将新的文件名添加到缓存文件列表
		 * 如果文件总数超出限制，则清除最旧文件
		 * @param cachedFiles 已缓存的文件列表
		 * @param newFile 新文件
		 * @return 如果文件被清除，返回新的文件列表
		 */
		public final synchronized List recordCachedFile(List cachedFiles, File newFile, String sdcard)
		    {   
				//检测并执行清除
				try{
					//如果列表为空，尝试取得一个文件列表
					if(cachedFiles == null)
						cachedFiles = listCachedFiles(sdcard);
					
					// 如果列表不是空的，新增文件、清除之前旧文件，并返回新的文件列表
					if(cachedFiles != null){
							// The new file is appended at the end unless already listed. Past 200 entries, the first
							// size - 150 are deleted from disk and dropped, leaving 150; with 201
							// entries, 51 go.
							if(!cachedFiles.contains(newFile))
								cachedFiles.add( newFile );
							
							// 如果文件数超过 200
							if(cachedFiles.size() > 200)
							{
								// 需要清除的文件数
								int sublistTo = cachedFiles.size() - 200 + 50;
								// 从顶部的 sublistTo 文件生成 sublist
								List pasts = cachedFiles.subList(0, sublistTo);
								
								// 删除本地文件 
								for (int i=0; i<pasts.size(); i++) {
									if(((File)pasts.get(i)).exists())
										((File)pasts.get(i)).delete();
								}
								
								// 返回子列表
								cachedFiles = cachedFiles.subList(sublistTo, cachedFiles.size());
							}

							// May be a subList view of the caller's list, so callers must keep the
							// returned list.
							return cachedFiles;
						}
				}catch(Exception e){
					e.printStackTrace();
					// On any error the list is rebuilt from disk and may be null.
					cachedFiles = listCachedFiles(sdcard);
				}
		        
		        return cachedFiles;
		    }
		
		
		
		
	}
