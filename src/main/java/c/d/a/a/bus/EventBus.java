/*
 * Keeps a single EventBus, built by the nested holder class, whose map ties string keys to
 * BusLiveData objects.
 */
package c.d.a.a.bus;

import androidx.lifecycle.BusLiveData;

import java.util.HashMap;
import java.util.Map;

public class EventBus
{
  public Map<String, BusLiveData<Object>> liveDataMap;

  //添加private 防止外部构造 构成单例模式
  private EventBus() {
    this.liveDataMap = new HashMap();
  }

  public static class SingletonHolder {
    public static EventBus instance = new EventBus();
  }

}
