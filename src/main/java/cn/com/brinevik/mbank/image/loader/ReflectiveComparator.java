/*
 * Orders objects by calling a named no-argument method on each through reflection and comparing
 * the results as long values. FileCacheManager uses it with lastModified to sort cache files
 * oldest first.
 */
package cn.com.brinevik.mbank.image.loader;

import cn.com.landania.mbank.AppLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Comparator;

	final class ReflectiveComparator implements Comparator {  
        final SortHelper sortHelper ;
		final String methodName;  
        final String order;  
           
        ReflectiveComparator(SortHelper helper,String methodName, String order) {  
        	sortHelper = helper;
            this.methodName = methodName;  
            this.order = order;  
        }  
          
        @Override
        @SuppressWarnings("unchecked")  
        public final int compare(Object o1, Object o2) {  
            int result = 0;  
            try {  
                // Passing null as the parameter types finds a method with no arguments, looked up
                // on each object's own class.
                Method method1 = o1.getClass().getMethod(this.methodName, null);  
                Method method2 = o2.getClass().getMethod(this.methodName, null);  
                // Only the exact string desc reverses the order; anything else sorts ascending, so
                // lastModified values 1000 and 2000 put the 1000 file first.
                if(order != null && "desc".equals(order)) {  
                	
                	//降序   //将方法返回值转成long型  
                	result =  Long.valueOf(method2.invoke(o2, new Object[0]).toString()).compareTo(Long.valueOf(method1.invoke(o1, new Object[0]).toString()));  
                } else {  
                    //将方法返回值转成long型  
                	result =  Long.valueOf(method1.invoke(o1, new Object[0]).toString()).compareTo(Long.valueOf(method2.invoke(o2, new Object[0]).toString()));  
                }  
            } catch (NoSuchMethodException e) {  
            	AppLog.error("SortList", e);  
            } catch (IllegalAccessException e) {  
            	AppLog.error("SortList", e);  
            } catch (InvocationTargetException e) {  
            	AppLog.error("SortList", e);  
            }  
            // A reflection failure is logged and leaves 0, so the pair counts as equal.
            return result;  
        }  
	}
