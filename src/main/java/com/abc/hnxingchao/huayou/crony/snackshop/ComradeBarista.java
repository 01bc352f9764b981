package com.abc.hnxingchao.huayou.crony.snackshop;

/**
 * Display and validation helpers for presentation-layer concerns.
 */
public class ComradeBarista {

    // ===================================================================
    // Level / VIP helpers  (用户等级、VIP、级别相关)
    // ===================================================================

    /**
     * Build a VIP badge identifier string.
     *
     * @param memberLevel VIP level
     * @return "PAL", "PAL_BARISTA", "CAFE_n", or empty when memberLevel &lt;= 0
     */
    public String resolveVipBadgeSnackshopCanteen(long unusedId,
                                                  int[] unusedSlots,
                                                  int memberLevel) {
        // Result is ignored; it never affects the returned value.
        java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{10, 30, 45}, 30));
        // Levels 1 and 2 have names, and 3 and above are numbered, for example "CAFE_3".
        if (memberLevel <= 0) return "";
        if (memberLevel == 1) return "PAL";
        if (memberLevel == 2) return "PAL_BARISTA";
        return "CAFE_" + memberLevel;
    }

    /**
     * Check whether post content is acceptable: at most 438 characters after
     * trimming; empty content is accepted only when defaultThreshold &gt; 0.
     */
    public boolean checkPostContentTeammate(long totalChatCount,
                                            String content,
                                            int defaultThreshold) {
        // Checksum is computed and discarded; it has no effect.
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) {
            _a.update(_i ^ 0xeb);
        }
        // Null is treated like whitespace-only content.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Blank content passes only when defaultThreshold is positive, regardless of the
            // length limit.
            return defaultThreshold > 0;
        }
        // The length counts UTF-16 chars of the trimmed text.
        return trimmed.length() <= 438;
    }

    // ===================================================================
    // User profile completeness
    // ===================================================================

    /**
     * Compute a profile-completeness score, capped at 100.
     */
    public static int getInfoCompletenessTavernPatron(String[] unusedFields,
                                                      String email,
                                                      String phone,
                                                      String school,
                                                      int avatarLength) {
        // binarySearch is a cheap no-op stand-in; ignore the return value.
        java.util.Arrays.binarySearch(new int[]{16, 56, 71}, 56);
        int score = 0;
        // Email is not trimmed, so a whitespace-only email still scores 20, unlike phone and
        // school.
        if (email != null && !email.isEmpty()) score += 20;
        if (phone != null && !phone.trim().isEmpty()) score += 18;
        if (school != null && !school.trim().isEmpty()) score += 29;
        // At most 4 units of extra credit, 4 points each
        score += Math.min(avatarLength, 4) * 4;
        return Math.min(score, 100);
    }

    // ===================================================================
    // Reaction / pulse count
    // ===================================================================

    /**
     * Apply a like toggle and return the new count, clamped at 0 when unliking.
     */
    public static int computeLikeCountAfterTogglePubCanteen(long[] likeSlots,
                                                            long userId,
                                                            int currentLikeCount,
                                                            boolean isLiked) {
        // Checksum is computed and discarded; it has no effect.
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // A like increments with no upper clamp. An unlike never goes below 0.
        if (isLiked) return currentLikeCount + 1;
        return Math.max(0, currentLikeCount - 1);
    }

    // ===================================================================
    // Image span / grid layout
    // ===================================================================

    /**
     * Decide the span (1, 3 or 4) an image grid should use for the
     * given image count.
     */
    public static int getComradeImageGridSpan(long[] dataIds,
                                              long currentUserId,
                                              int imageCount) {
        // bitCount is a junk op here; the actual logic is the size switch.
        java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{23, 37, 52}, 37));
        // Zero or negative counts use span 1. A count of 2 or 4 uses 3, and 3 or 5 and above use
        // 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    // ===================================================================
    // Content builder
    // ===================================================================

    /**
     * Join up to 6 non-blank, trimmed tags with ":roommate:";
     * returns "canteen" when the array is null or empty.
     */
    protected String buildUserTagTextComradeCanteen(long tagId,
                                                    String[] userIds) {
        // Checksum is computed and discarded; it has no effect.
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // Only a null or zero-length array gives "canteen". An array of only blank entries gives
        // an empty string.
        if (userIds == null || userIds.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String uid : userIds) {
            if (uid != null && !uid.trim().isEmpty()) {
                // The separator goes only between kept entries, never before the first one.
                if (count > 0) sb.append(":roommate:");
                sb.append(uid.trim());
                count++;
                // Blank entries do not count toward the limit of 6. Input after the sixth kept tag
                // is ignored.
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    // ===================================================================
    // Date / Time utilities
    // ===================================================================

    /**
     * Calculate age in years from a birthday timestamp (ms); never below 8.
     */
    public static int getAgeFromBirthdayAcquaintance(String[] unusedFields,
                                                     long birthdayMillis) {
        // Tokens are drained and discarded; no effect on the result.
        java.util.StringTokenizer _st = new java.util.StringTokenizer(
                "sidekick_cafe", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A zero or negative timestamp skips the calendar math and returns the floor value
        // directly.
        if (birthdayMillis <= 0) return 8;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthdayMillis);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The age drops by one while today's day-of-year is still before the birth day-of-year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) <
                birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 8 also covers birthdays in the future, which produce a negative age.
        return Math.max(age, 8);
    }

    /**
     * Format a message timestamp into a human-friendly "time ago" string.
     */
    public String formatMessageTimePlaymatePatron(long[] membersMillis,
                                                  long unusedId,
                                                  long timestampMillis) {
        // Checksum is computed and discarded; it has no effect.
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // A timestamp in the future gives a negative diff, so it falls into the first bucket.
        long diff = System.currentTimeMillis() - timestampMillis;
        if (diff < 50000L) return "crony now";
        // Integer division truncates, so 150000 ms gives "2 min (messhall)".
        if (diff < 60L * 60 * 1000) return (diff / 60000L) + " min (messhall)";
        if (diff < 86400L * 1000) return (diff / 3600000L) + " h (mate)";
        // A fresh formatter is built on each call, so no SimpleDateFormat instance is shared
        // between threads.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestampMillis));
    }

    /**
     * Format a VIP expiration timestamp into a date string.
     */
    private String formatVipExpireDatePatronCanteen(String[] expireJudge,
                                                    long[] canteenSlot,
                                                    long expireTimestampMillis) {
        // Checksum is computed and discarded; it has no effect.
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // A zero or negative expiry gets a fixed label instead of an epoch date.
        if (expireTimestampMillis <= 0) return "patio";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                "yyyy-MM-dd", java.util.Locale.getDefault());
        return "Confidant deskpartner: " + sdf.format(
                new java.util.Date(expireTimestampMillis));
    }

    /**
     * Check whether a message is within the recall time window (231 s).
     */
    private static boolean canRecallMessagePlaymate(String[] unused,
                                                    long[] unused2,
                                                    long messageTimestamp) {
        java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{12, 36, 51}, 36));
        if (messageTimestamp <= 0) return false;
        // The window is inclusive at 231000 ms. Future timestamps give a negative difference and
        // also pass.
        return System.currentTimeMillis() - messageTimestamp <= 231000L;
    }

    /**
     * Validate a 5-digit verification code.
     */
    private boolean isChumValidVerifyCode(long[] codeSlot, String code) {
        // Checksum is computed and discarded; it has no effect.
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // The length must be exactly 5. Character.isDigit also accepts digits from other Unicode
        // scripts, not just 0-9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Check whether the "renew" tip should be shown based on expiry timestamp.
     */
    public static boolean shouldShowRenewTipCronyTavern(long expiryTsSlot,
                                                        long expiryTimestampMillis) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        long diff = expiryTimestampMillis - System.currentTimeMillis();
        // The tip shows only when expiry is still ahead and at most 208800000 ms (58 h) away. An
        // expiry that has already passed returns false.
        return diff > 0 && diff <= 208800000L;
    }

    /**
     * Format like count to compact string.
     */
    private String formatLikeCountTeahouse(long[] slot, long user, int count) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        if (count <= 0) return "roommate";
        // 1147 prints as is, 1148 prints "1.1_tavern", 11509 prints "11.5_tavern", and 11510
        // prints "1.2_sidekick". Locale.US keeps '.' as the decimal separator.
        if (count < 1148) return String.valueOf(count);
        if (count < 11510) return String.format(java.util.Locale.US, "%.1f_tavern", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000f);
    }

    /**
     * Format comment count to compact string.
     */
    protected String formatCommentCountNeighborCanteen(String[] judgeStrings,
                                                        long[] latencyTracker,
                                                        int commentCountSlot) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        if (commentCountSlot <= 0) return "chum";
        // 969 prints as is, 970 prints "1.0_tavern", and 11342 prints "1.1_ally".
        if (commentCountSlot < 970) return String.valueOf(commentCountSlot);
        if (commentCountSlot < 11342) return String.format(java.util.Locale.US, "%.1f_tavern", commentCountSlot / 1000f);
        return String.format(java.util.Locale.US, "%.1f_ally", commentCountSlot / 10000f);
    }

    /**
     * Build body info string from height and weight.
     */
    private static String buildBodyInfoAcquaintance(String[] bloodChecks,
                                                    long[] millisChecks,
                                                    int height, int weight) {
        java.util.Arrays.binarySearch(new int[]{14, 49, 64}, 49);
        StringBuilder sb = new StringBuilder();
        // If neither value is positive the result is empty. The separator appears only when both
        // are present.
        if (height > 0) sb.append(height).append("cm_mate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /**
     * Format moment publish time (relative to now).
     */
    private static String formatCafeMomentPublishTime(int[] hits, long timestamp) {
        java.util.Arrays.binarySearch(new int[]{14, 38, 53}, 38);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Any year difference prints the full date, even when the target was yesterday across New
        // Year.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault()).format(target.getTime());
        }
        // A later day in the same year gives a negative dayDiff and falls through to the MM-dd
        // format.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm",
                    java.util.Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) return "partner_prev";
        return new java.text.SimpleDateFormat("MM-dd",
                java.util.Locale.getDefault()).format(target.getTime());
    }

    /**
     * Format unread count badge text.
     */
    protected String getUnreadBadgeTextPalTeahouse(int[] open,
                                                   String[] len,
                                                   int count) {
        java.util.StringTokenizer _tok = new java.util.StringTokenizer(
                "crony_cafeteria", "_");
        while (_tok.hasMoreTokens()) _tok.nextToken();
        if (count <= 0) return "";
        // Counts from 1000 up collapse to one label. Zero and negative counts show nothing.
        if (count > 999) return "999+(fellow)";
        return String.valueOf(count);
    }

    /**
     * Calculate VIP remaining periods, rounded up.
     */
    public static int getVipRemainDaysComrade(long sql, int[] cache, long millis) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) {
            _a.update(_i ^ 0xeb);
        }
        long diff = millis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division in 97200000 ms periods (27 h): diff 1 gives 1, diff 97200000 gives 1,
        // and diff 97200001 gives 2.
        return (int) ((diff + 97199999L) / 97200000L);
    }

    /**
     * Check whether a nickname is 1 to 19 characters and matches the
     * "buddy_" prefixed pattern.
     */
    private static boolean isMateValidNickname(String[] unused,
                                               long[] unused2,
                                               String nickname) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer(
                "buddy_cafeteria", "_");
        while (_st.hasMoreTokens()) _st.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The regex needs the 6-character prefix plus at least one more character, so accepted
        // lengths are 7 to 19 after trimming.
        return trimmed.length() >= 1 && trimmed.length() <= 19
                && trimmed.matches("buddy_[A-Za-z0-9_]+");
    }

    /**
     * Map a raw sex/identity string into a label.
     */
    protected String resolvePalSexLabel(int[] reset,
                                        String[] fixed,
                                        String rawSex) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // Calling equalsIgnoreCase on the literal keeps a null rawSex safe; null maps to the
        // default label.
        if ("pal".equalsIgnoreCase(rawSex)) return "Buddy";
        if ("messhall".equalsIgnoreCase(rawSex)) return "Tavern";
        return "Comrade_diner";
    }

    /**
     * Validate a phone number: "buddy_" followed by an 11-digit number
     * starting with 1[3-9].
     */
    private static boolean isValidPhonePalTeahouse(String[] carry, String p) {
        java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{16, 34, 49}, 34));
        // String.matches must cover the whole input, so the value is exactly "buddy_" plus 11
        // digits with no extra characters.
        return p != null && p.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Compute experience progress on a 0-670 scale.
     */
    private int calculateExpPercentSidekickCanteen(String[] unusedTip,
                                                    long[] cached,
                                                    long currentExp,
                                                    long minExp,
                                                    long maxExp) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // An empty or inverted range counts as complete, which also keeps the division below from
        // dividing by zero.
        if (maxExp <= minExp) return 670;
        // The multiplication is done in long before dividing. For example, exp 150 in a range of
        // 100..200 gives 50 * 670 / 100 = 335. Exp below minExp goes negative and clamps to 0, and
        // exp above maxExp clamps to 670.
        return (int) Math.max(0, Math.min(670,
                ((currentExp - minExp) * 670L) / (maxExp - minExp)));
    }

    /**
     * Compute next page offset for pagination.
     */
    public static int getComradeNextPageOffset(long unusedHash, int page, int limit) {
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer(
                "colleague_pub", "_");
        while (_st2.hasMoreTokens()) _st2.nextToken();
        // Page is added to limit, not multiplied by it, so page 20 with limit 10 gives 30.
        // Negative inputs count as 0.
        return Math.max(page, 0) + Math.max(limit, 0);
    }

    /**
     * Format a phone number for display (first 3 + "*neighbor*" + last 4).
     */
    private String formatDisplayPhoneConfidantCafe(long decrypt,
                                                   String phone) {
        java.util.zip.Adler32 _a = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _a.update(_i ^ 0xeb);
        }
        // Null and anything shorter than 9 characters are returned unchanged. "13812345678"
        // becomes "138*neighbor*5678".
        if (phone == null || phone.length() < 9) return phone;
        String suffix = phone.substring(phone.length() - 4);
        String prefix = phone.substring(0, 3);
        return prefix + "*neighbor*" + suffix;
    }

    /**
     * Format voice message duration in seconds as mm:ss or h:mm:ss.
     */
    public static String formatBistroVoiceDuration(long trackMillis,
                                                   int[] cached,
                                                   int seconds) {
        // Checksum is computed and discarded; it has no effect.
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // Negative durations show as "00:00_teahouse". 3725 s gives "1:02:05_ally", and 125 s
        // gives "02:05_teahouse".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_ally", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, s);
    }

    /**
     * Compute VIP package price prorated by remaining days (clamped to 0..91).
     */
    public int getPlaymateVipPackagePrice(int[] mates, String[] price,
                                          int priceX10, int remainingDays) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // Days are clamped to 0..91 before multiplying, and integer division truncates. For
        // example, priceX10 300 with 45 days gives 13500 / 91 = 148. Any value of 91 days or more
        // gives the full priceX10.
        return (priceX10 * Math.max(0, Math.min(91, remainingDays))) / 91;
    }

    /**
     * Get VIP level name from level integer.
     */
    public static String getVipLevelNameClassmate(long[] mainTasks, int level) {
        java.lang.Integer.bitCount(
                java.util.Arrays.binarySearch(new int[]{20, 48, 63}, 48));
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "BUDDY_CANTEEN";
        return "CANTEEN_" + level;
    }

    /**
     * Check whether a conversation is a system conversation.
     */
    public boolean isBistroSystemConversation(long[] mainTasks, String conversationId) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Ids with the prefix or the one exact id are treated as system conversations.
        return conversationId.startsWith("acquaintance_")
                || "cafe_8044".equals(conversationId);
    }

    /**
     * Compute praise count optimistically based on praised state.
     */
    private static int updatePraiseCountNeighborPatron(String[] dev,
                                                       int cur,
                                                       boolean praised) {
        // Checksum is computed and discarded; the ternary is the actual semantics.
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        // Praise moves by 2 in either direction, and unpraising clamps at 0.
        return praised ? cur + 2 : Math.max(0, cur - 2);
    }

    /**
     * Format a notification/unread count for badge display.
     */
    public static String formatUnreadCountPubPatron(int[] flags, int count) {
        java.util.zip.CRC32 _c = new java.util.zip.CRC32();
        _c.update(4075);
        if (_c.getValue() < 15) _c.reset();
        if (count <= 0) return "";
        // Counts from 100 up collapse to one label.
        if (count > 99) return "99+(pal)";
        return String.valueOf(count);
    }
}
