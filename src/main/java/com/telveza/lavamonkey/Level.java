/*
 * Holds a 30 by 20 grid of 32 pixel tiles built from the static level1 layout, together with lists
 * of platforms and bananas that spawn on millisecond timers while the game runs. load must run
 * first, because it allocates the map, the lists and the images; restartLevel then resets the
 * tiles, the spawn settings and player fields on the global game object. During play,
 * createPlatform writes new platform tiles into the map, removePlatform marks the oldest platform
 * once there are too many, and fadePlatform raises or lowers tile alpha by platform status,
 * unlinking the list's first platform once it has faded out. Bananas spawn only in empty cells,
 * are dropped when a tile appears under them and are drawn with one shared pulsing scale.
 */
package com.telveza.lavamonkey;

class Level {
    /**
     * Row-major layout read as level1[width * y + x], so it needs at least width * height = 600
     * entries.
     */
    static int[] level1;
    int width = 0;
    int height = 0;
    int pixelWidth = 0;
    int pixelHeight = 0;
    /**
     * Indexed as map[x][y], column first, unlike the row-major level1.
     */
    Tile[][] map = new Tile[0][];
    PlatformList platforms = null;
    BananaList bananas = null;
    /**
     * One image per tile frame 0 to 6; platforms use frame 1 and spikes use frames 4 to 6.
     */
    c_Image[] tileSetImage = new c_Image[7];
    c_Image backgroundImage = null;
    c_Image backgroundImage2 = null;
    c_Image bananaSingleImage = null;
    c_Image bananaClusterImage = null;
    int playerX = 0;
    int playerY = 0;
    float difficulty = 0.0f;
    int bananaValueBonus = 1;
    int maxBananas = 5;
    int maxPlatforms = 4;
    /**
     * Incremented when a reachable platform is created and decremented when one fades out, never
     * going below zero.
     */
    int numReachablePlatforms = 0;
    float bananaScale = 1.0f;
    /**
     * Delay in milliseconds after platformSpawnTimer; it is set to 1 after a rejected spot so the
     * next call tries again almost at once.
     */
    int platformSpawnSpeed = 3000;
    int bananaSpawnSpeed = 5000;
    float spikeOdds = 0.1f;
    float reachablePlatformOdds = 0.5f;
    float bananaScaleIncrement = 0.005f;
    /**
     * Pixels added to the computed jump-arc height, which moves reachable platforms lower on
     * screen.
     */
    int fairnessYAdjuster = 40;
    float spawnSpeedDiff = 0.0f;
    int platformSpawnTimer = 0;
    int bananaSpawnTimer = 0;

    public final Level init() {
        return this;
    }

    public final void load() {
        bb_.seedRnd();
        this.width = 30;
        this.height = 20;
        // 30 * 32 = 960 and 20 * 32 = 640 pixels.
        this.pixelWidth = this.width * 32;
        this.pixelHeight = this.height * 32;
        this.map = bb_.tileArray(this.width, this.height);
        this.platforms = new PlatformList().init();
        this.platforms.addLast(new Platform().init(13.0f, 9.0f, 4, false, false));
        this.bananas = new BananaList().init();
        for (int i = 0; i <= 6; i++) {
            this.tileSetImage[i] = bb_.g_game.m_textureAtlas.p_Grab("tile_" + String.valueOf(i) + "_padded", 0, 6);
        }
        this.backgroundImage = bb_graphics.g_LoadImage("background.png", 1, c_Image.m_DefaultFlags);
        this.backgroundImage2 = bb_graphics.g_LoadImage("background2.png", 1, c_Image.m_DefaultFlags);
        this.bananaSingleImage = bb_.g_game.m_textureAtlas.p_Grab("banana_single.png", 0, c_Image.m_DefaultFlags);
        this.bananaClusterImage = bb_.g_game.m_textureAtlas.p_Grab("banana_cluster.png", 0, c_Image.m_DefaultFlags);
        for (int x = 0; x <= this.width - 1; x++) {
            for (int y = 0; y <= this.height - 1; y++) {
                // For example, tile x = 2, y = 1 reads level1[30 * 1 + 2] = level1[32].
                this.map[x][y] = new Tile().init(level1[(this.width * y) + x]);
            }
        }
        this.playerX = 450;
        this.playerY = 100;
        this.difficulty = 0.0f;
    }

    /**
     * Only x is range checked and returns 0 when out of range; yIndex must already lie between 0
     * and height - 1.
     */
    public final int getMapFrame(int xIndex, int yIndex) {
        if (xIndex < 0 || xIndex > this.width - 1) {
            return 0;
        }
        return this.map[xIndex][yIndex].frame;
    }

    /**
     * Points outside the 960 by 640 pixel area count as frame 0; inside, pixel (70, 33) maps to
     * map[2][1].
     */
    public final int getCollisionTile(float x, float y) {
        int frame;
        if (x < 0.0f || x >= ((float) this.pixelWidth) || y < 0.0f || y >= ((float) this.pixelHeight)) {
            frame = 0;
        } else {
            frame = this.map[(int) Math.floor(x / 32.0f)][(int) Math.floor(y / 32.0f)].frame;
        }
        return frame;
    }

    public final void restartLevel() {
        for (int x = 0; x <= this.width - 1; x++) {
            for (int y = 0; y <= this.height - 1; y++) {
                this.map[x][y].frame = level1[(this.width * y) + x];
                // Tiles with frame 1 start fully transparent and all other tiles fully opaque.
                if (this.map[x][y].frame != 1) {
                    this.map[x][y].alpha = 1.0f;
                } else {
                    this.map[x][y].alpha = 0.0f;
                }
            }
        }
        bb_.g_game.m_level.platforms.clear();
        // This is the same starting platform that load adds: column 13, row 9, length 4.
        bb_.g_game.m_level.platforms.addLast(new Platform().init(13.0f, 9.0f, 4, false, false));
        bb_.g_game.m_player.m_jumping = false;
        bb_.g_game.m_player.m_direction = 1;
        bb_.g_game.m_player.p_SetStatus(0);
        bb_.g_game.m_player.m_image.m_frame = bb_.g_game.m_player.m_currentAnimation[0];
        bb_.g_game.m_player.m_x = bb_.g_game.m_level.playerX;
        bb_.g_game.m_player.m_y = bb_.g_game.m_level.playerY;
        bb_.g_game.m_player.m_dx = 0.0f;
        bb_.g_game.m_player.m_dy = 0.0f;
        if (bb_.g_game.m_player.m_headStart) {
            bb_.g_game.m_player.m_score = 20;
        } else {
            bb_.g_game.m_player.m_score = 0;
        }
        bb_.g_game.m_player.m_platformPlayerIsOn = null;
        bb_.g_game.m_player.m_lastPlatformPlayerIsOn = null;
        bb_.g_game.m_player.m_dieFrames = new int[]{7};
        bb_.g_game.m_level.bananas.clear();
        bb_.g_game.m_level.numReachablePlatforms = 0;
        bb_.g_game.m_level.bananaScale = 1.0f;
        bb_.g_game.m_level.platformSpawnSpeed = 3000;
        bb_.g_game.m_level.bananaSpawnSpeed = 5000;
        bb_.g_game.m_level.spikeOdds = 0.1f;
        bb_.g_game.m_level.reachablePlatformOdds = 0.5f;
        bb_.g_game.m_level.bananaScaleIncrement = 0.005f;
        bb_.g_game.m_level.fairnessYAdjuster = 40;
        bb_.g_game.m_level.difficulty = 0.0f;
        bb_.g_game.m_level.spawnSpeedDiff = 0.0f;
        // Both timers share one start time, so the first platform waits 3000 ms and the first
        // banana 5000 ms.
        int millis = bb_app.g_Millisecs();
        bb_.g_game.m_level.platformSpawnTimer = millis;
        bb_.g_game.m_level.bananaSpawnTimer = millis;
    }

    public final void createPlatform() {
        float y;
        // Nothing spawns before the delay has passed, while more than maxPlatforms platforms
        // exist, or while the player stands on no platform, since the reachable case measures from
        // that platform.
        if (bb_app.g_Millisecs() <= this.platformSpawnTimer + this.platformSpawnSpeed || bb_std_lang.length(this.platforms.toArray()) > this.maxPlatforms || bb_.g_game.m_player.m_platformPlayerIsOn == null) {
            return;
        }
        boolean isReachable = false;
        float randomX = 0.0f;
        float randomReachable = bb_random.g_Rnd2(0.0f, 1.0f);
        boolean hasSpikes = false;
        // An unreachable platform is chosen only when at least one reachable platform already
        // exists and the roll is not below reachablePlatformOdds; it gets a random column 0 to 29
        // and row 2 to 17.
        if (this.numReachablePlatforms >= 1 && !(randomReachable < this.reachablePlatformOdds)) {
            isReachable = false;
            randomX = (float) ((int) bb_random.g_Rnd2(0.0f, (float) this.width));
            y = (float) ((int) bb_random.g_Rnd2(2.0f, 18.0f));
        } else {
            isReachable = true;
            // Place the platform where the player's jump arc would be after a random time
            float time = bb_random.g_Rnd2(5.0f, 220.0f);
            // With speedY 5, standing on row 9, a time of 200 gives 0.025 * 40000 - 1000 + 288 +
            // 40 = 328 pixels.
            y = ((((0.05f * time) * time) / 2.0f) - (bb_.g_game.m_player.m_speedY * time)) + (bb_.g_game.m_player.m_platformPlayerIsOn.y * 32.0f) + ((float) this.fairnessYAdjuster);
            // 576 pixels is row 18; lower spots are rejected and retried on the next call.
            if (y >= 576.0f) {
                this.platformSpawnSpeed = 1;
                return;
            }
            // Rounds the pixel value down to a row index: 328 becomes (328 - 8) / 32 = 10. Rows
            // above 3, negative ones included, are replaced by a random row from 3 to 17.
            y = (y - (y % 32.0f)) / 32.0f;
            if (y < 3.0f) {
                y = (float) ((int) bb_random.g_Rnd2(3.0f, 18.0f));
            }
            // The further right the current platform is, the more likely the new one goes left
            float oddsLeft = bb_.g_game.m_player.m_platformPlayerIsOn.x / ((float) (this.width - 1));
            float randomDirection = bb_random.g_Rnd2(0.0f, 1.0f);
            if (randomDirection <= oddsLeft) {
                // Going left, the pixel distance is measured back from the platform's left edge;
                // going right, it is measured forward from its right end.
                randomX = -1.0f * bb_.g_game.m_player.m_speedX * time + 32.0f * bb_.g_game.m_player.m_platformPlayerIsOn.x;
            } else if (randomDirection > oddsLeft) {
                randomX = bb_.g_game.m_player.m_speedX * time + 32.0f * (bb_.g_game.m_player.m_platformPlayerIsOn.x + bb_.g_game.m_player.m_platformPlayerIsOn.length);
            }
            // For example, 744 pixels becomes (744 - 8) / 32 = 23, and the column is then clamped
            // to 0 to 29.
            randomX = (randomX - (randomX % 32.0f)) / 32.0f;
            if (randomX > ((float) (this.width - 1))) {
                randomX = (float) (this.width - 1);
            }
            if (randomX < 0.0f) {
                randomX = 0.0f;
            }
        }
        // Truncated to a length from 1 to 5.
        int randomLength = (int) bb_random.g_Rnd2(1.0f, 6.0f);
        // If the new platform is one row directly above the current one and overlaps it, it is cut
        // to end before the current platform's x. When nothing is left, the spot is dropped and
        // speed 1 retries on the next call.
        if (y == bb_.g_game.m_player.m_platformPlayerIsOn.y - 1.0f && ((((float) randomLength) + randomX) - 1.0f >= bb_.g_game.m_player.m_platformPlayerIsOn.x && randomX <= (bb_.g_game.m_player.m_platformPlayerIsOn.x + bb_.g_game.m_player.m_platformPlayerIsOn.length) - 1.0f)) {
            // For example, a start at 11 under a platform at 13 leaves length 2, covering columns
            // 11 and 12.
            randomLength = (int) (bb_.g_game.m_player.m_platformPlayerIsOn.x - randomX);
            if (randomLength < 1) {
                this.platformSpawnSpeed = 1;
                return;
            }
        }
        PlatformEnumerator platformEnumerator = this.platforms.objectEnumerator();
        while (platformEnumerator.hasNext()) {
            Platform tempPlatform = platformEnumerator.nextObject();
            // Only platforms within two rows above or below the new row are checked for overlap.
            if (tempPlatform.y == y || tempPlatform.y - 1.0f == y || tempPlatform.y + 1.0f == y || tempPlatform.y - 2.0f == y || tempPlatform.y + 2.0f == y) {
                // A matching start column returns without changing the timer or the speed, so the
                // delay that has already passed lets the next call try again.
                if (randomX == tempPlatform.x) {
                    return;
                }
                // Rejects a start inside the other platform, an end from its first column to one
                // past its last, or a span across its start; for example, an existing platform at
                // 10 with length 3 blocks a new one at 8 with length 3.
                if ((randomX > tempPlatform.x && randomX <= (tempPlatform.x + tempPlatform.length) - 1.0f) || (((float) randomLength) + randomX) - 1.0f >= tempPlatform.x && (((float) randomLength) + randomX) - 1.0f <= tempPlatform.x + tempPlatform.length || randomX < tempPlatform.x && (((float) randomLength) + randomX) - 1.0f >= tempPlatform.x) {
                    this.platformSpawnSpeed = 1;
                    return;
                }
            }
        }
        // Columns past the right edge are skipped, but the platform keeps its full length.
        for (int x3 = (int) randomX; ((float) x3) <= (((float) randomLength) + randomX) - 1.0f; x3++) {
            if (x3 < this.width) {
                this.map[x3][(int) y].alpha = 0.0f;
                this.map[x3][(int) y].frame = 1;
                // Spikes go only on interior columns and in the row above; the row is at least 2,
                // so y - 1 stays inside the map.
                if (((float) x3) > randomX && ((float) x3) < (((float) randomLength) + randomX) - 1.0f) {
                    float randomSpike = bb_random.g_Rnd2(0.0f, 1.0f);
                    if (randomSpike < this.spikeOdds) {
                        this.map[x3][(int) (y - 1.0f)].alpha = 0.0f;
                        int randomSpikeFrame = (int) bb_random.g_Rnd2(4.0f, 7.0f);
                        this.map[x3][(int) (y - 1.0f)].frame = randomSpikeFrame;
                        hasSpikes = true;
                    }
                }
            }
        }
        if (isReachable) {
            this.numReachablePlatforms++;
        }
        this.platforms.addLast(new Platform().init(randomX, y, randomLength, isReachable, hasSpikes));
        // At difficulty 0, spawnSpeedDiff is 800, giving 900 to 1600 ms; at difficulty 100 it
        // gives 100 to 800 ms.
        this.platformSpawnSpeed = (int) bb_random.g_Rnd2(100.0f + this.spawnSpeedDiff, 800.0f + this.spawnSpeedDiff);
        this.platformSpawnTimer = bb_app.g_Millisecs();
    }

    public final void removePlatform() {
        if (bb_std_lang.length(this.platforms.toArray()) > this.maxPlatforms) {
            // Status 2 marks the oldest platform for fade-out, which fadePlatform carries out.
            this.platforms.first().status = 2;
        }
    }

    public final void fadePlatform() {
        PlatformEnumerator platformEnumerator = this.platforms.objectEnumerator();
        while (platformEnumerator.hasNext()) {
            Platform tempPlatform = platformEnumerator.nextObject();
            // Status 1 fades tiles in and status 2 fades them out; platforms with any other status
            // are left alone.
            if (tempPlatform.status == 1) {
                int x = (int) tempPlatform.x;
                while (((float) x) <= (tempPlatform.x + tempPlatform.length) - 1.0f) {
                    if (x < this.width) {
                        float fadeValue = bb_math.g_Min2(this.map[x][(int) tempPlatform.y].alpha + this.map[x][(int) tempPlatform.y].fadeSpeed, 1.0f);
                        this.map[x][(int) tempPlatform.y].alpha = fadeValue;
                        if (tempPlatform.hasSpikes && this.map[x][(int) (tempPlatform.y - 1.0f)].frame >= 4) {
                            this.map[x][(int) (tempPlatform.y - 1.0f)].alpha = fadeValue;
                        }
                        // Status drops to 0 as soon as any tile of the platform reaches full
                        // alpha.
                        if (this.map[x][(int) tempPlatform.y].alpha == 1.0f) {
                            tempPlatform.status = 0;
                        }
                    }
                    x++;
                }
            } else if (tempPlatform.status == 2) {
                int iterations = 1;
                int fadeX = (int) tempPlatform.x;
                while (((float) fadeX) <= (tempPlatform.x + tempPlatform.length) - 1.0f) {
                    if (fadeX < this.width) {
                        float fadeOutValue = bb_math.g_Max2(this.map[fadeX][(int) tempPlatform.y].alpha - this.map[fadeX][(int) tempPlatform.y].fadeSpeed, 0.0f);
                        this.map[fadeX][(int) tempPlatform.y].alpha = fadeOutValue;
                        if (tempPlatform.hasSpikes) {
                            if (this.map[fadeX][(int) (tempPlatform.y - 1.0f)].frame >= 4) {
                                this.map[fadeX][(int) (tempPlatform.y - 1.0f)].alpha = fadeOutValue;
                            }
                            // A spike tile that has faded out completely is cleared to frame 0 so
                            // it is no longer drawn or hit.
                            if (this.map[fadeX][(int) (tempPlatform.y - 1.0f)].alpha == 0.0f) {
                                this.map[fadeX][(int) (tempPlatform.y - 1.0f)].frame = 0;
                            }
                        }
                        if (this.map[fadeX][(int) tempPlatform.y].alpha == 0.0f) {
                            tempPlatform.status = 0;
                            this.map[fadeX][(int) tempPlatform.y].frame = 0;
                            // iterations is 1 only for the platform's first column, so the list
                            // entry is unlinked once, when that tile reaches zero.
                            if (iterations == 1) {
                                if (tempPlatform.isReachable && this.numReachablePlatforms > 0) {
                                    this.numReachablePlatforms--;
                                }
                                // The list's first entry is removed, which is the platform that
                                // removePlatform marked.
                                this.platforms.removeFirst();
                            }
                        }
                    }
                    iterations++;
                    fadeX++;
                }
            }
        }
    }

    public final void createBanana() {
        if (bb_app.g_Millisecs() > this.bananaSpawnTimer + this.bananaSpawnSpeed) {
            // Random column 1 to 29 and row 2 to 17, turned into pixels below.
            int x = (int) bb_random.g_Rnd2(1.0f, (float) this.width);
            int y = (int) bb_random.g_Rnd2(2.0f, 18.0f);
            // An occupied cell is not searched around; speed 1 retries on the next call.
            if (this.map[x][y].frame > 0) {
                this.bananaSpawnSpeed = 1;
                return;
            }
            float singleRandom = bb_random.g_Rnd2(0.0f, 1.0f);
            // About one spawn in five passes true.
            if (singleRandom < 0.2f) {
                this.bananas.addLast(new c_Banana().m_Banana_new(x * 32, y * 32, true));
            } else {
                this.bananas.addLast(new c_Banana().m_Banana_new(x * 32, y * 32, false));
            }
            this.bananaSpawnSpeed = (int) bb_random.g_Rnd2(5000.0f, 10000.0f);
            this.bananaSpawnTimer = bb_app.g_Millisecs();
        }
        // Pulse the banana size between 0.6 and 1.0
        if (!this.bananas.isEmpty()) {
            // Starting at 1.0 and stepping by 0.005, the scale reaches 0.6 after 80 calls, and
            // then the step changes sign.
            this.bananaScale -= this.bananaScaleIncrement;
            if (this.bananaScale >= 1.0f || this.bananaScale <= 0.6f) {
                this.bananaScaleIncrement = -this.bananaScaleIncrement;
            }
        }
        // Drops the oldest banana once the cap is passed.
        if (bb_std_lang.length(this.bananas.toArray()) > this.maxBananas) {
            this.bananas.removeFirst();
        }
        BananaEnumerator bananaEnumerator = this.bananas.objectEnumerator();
        while (bananaEnumerator.hasNext()) {
            c_Banana tempBanana = bananaEnumerator.nextObject();
            tempBanana.p_Update();
        }
    }

    public final void collidePlatformWithBanana() {
        BananaEnumerator bananaEnumerator = bb_.g_game.m_level.bananas.objectEnumerator();
        while (bananaEnumerator.hasNext()) {
            c_Banana tempBanana = bananaEnumerator.nextObject();
            // Uncollected bananas whose pixel position falls on a non-empty tile are removed, for
            // example when a new platform has appeared under them.
            if (!tempBanana.m_isCollected && this.map[(int) (tempBanana.m_x / 32.0f)][(int) (tempBanana.m_y / 32.0f)].frame > 0) {
                this.bananas.removeValue(tempBanana);
            }
        }
    }

    public final void updateDifficulty() {
        // At difficulty 50: spikeOdds 0.45, reachablePlatformOdds 0.25, spawnSpeedDiff 400 and
        // fairnessYAdjuster (int) 37.5 = 37.
        this.spikeOdds = (this.difficulty / 100.0f) * 0.9f;
        this.reachablePlatformOdds = 0.5f - (this.difficulty / 200.0f);
        this.spawnSpeedDiff = (100.0f - this.difficulty) * 8.0f;
        this.fairnessYAdjuster = (int) (40.0f - (0.05f * this.difficulty));
    }

    public final void drawBackground2() {
        bb_graphics.g_DrawImage(this.backgroundImage2, 0.0f, 0.0f, 0);
    }

    public final void drawBackground() {
        bb_graphics.g_DrawImage(this.backgroundImage, 0.0f, 0.0f, 0);
    }

    public final void drawTiles() {
        // Nothing is drawn while the player is dead.
        if (!bb_.g_game.m_player.m_isDead) {
            for (int x = 0; x <= this.width - 1; x++) {
                for (int y = 0; y <= this.height - 1; y++) {
                    if (this.map[x][y].frame > 0) {
                        // Alpha is set for each tile so that fading platforms and spikes draw
                        // partly transparent; frame 0 cells are skipped.
                        bb_graphics.g_SetAlpha(this.map[x][y].alpha);
                        bb_graphics.g_DrawImage(this.tileSetImage[this.map[x][y].frame], (float) (x * 32), (float) (y * 32), 0);
                    }
                }
            }
            BananaEnumerator bananaEnum = this.bananas.objectEnumerator();
            while (bananaEnum.hasNext()) {
                c_Banana tempBanana = bananaEnum.nextObject();
                // Every banana is drawn at the same pulsing scale from createBanana.
                bb_graphics.g_DrawImage2(tempBanana.m_image.m_image[0], tempBanana.m_x, tempBanana.m_y, 0.0f, this.bananaScale, this.bananaScale, 0);
            }
        }
    }
}
