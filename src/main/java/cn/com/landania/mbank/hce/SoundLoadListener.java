/*
 * Once a sample loads, plays the session's soundId once at full volume, priority 0, no loop and
 * normal rate.
 */
package cn.com.landania.mbank.hce;

import android.media.SoundPool;

final class SoundLoadListener
  implements SoundPool.OnLoadCompleteListener
{
  final HceClient session;

  SoundLoadListener(HceClient client)
  {
    this.session = client;
  }

  @Override
  public final void onLoadComplete(SoundPool pool, int sampleId, int status)
  {
    // Plays session.soundId rather than the sampleId passed in.
    this.session.soundPool.play(this.session.soundId, 1.0F, 1.0F, 0, 0, 1.0F);
  }
}
