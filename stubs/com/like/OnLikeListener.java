package com.like;

/**
 * Stand-in for the like-button library's listener, which is not served here.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
