/*
 * MediaPlayer error listener whose mode is fixed by the constructor used. Kind 0 resets the
 * controller when its current player fails, and otherwise passes the player to handleError. Kind 1
 * fails over only when the failing player is the backup. Every path returns true, so MediaPlayer
 * treats the error as handled.
 */
package unnamed;

import android.media.MediaPlayer;

public final class PlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final byte kind;
    public final PlayerController target;

    public PlayerErrorListener(PlayerController playerController) {
        this.kind = 0;
        this.target = playerController;
    }

    /**
     * The marker only selects kind 1; it is not stored.
     */
    public PlayerErrorListener(PlayerController playerController, PlayerMarker marker) {
        this.kind = 1;
        this.target = playerController;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int i, int i2) {
        int i3 = this.kind;
        PlayerController playerController = this.target;
        switch (i3) {
            case 0:
                if (playerController.currentPlayer == mediaPlayer) {
                    playerController.reset();
                    return true;
                }
                playerController.handleError(mediaPlayer);
                return true;
            default:
                if (playerController.backupPlayer != mediaPlayer) {
                    return true;
                }
                playerController.failover();
                return true;
        }
    }
}
