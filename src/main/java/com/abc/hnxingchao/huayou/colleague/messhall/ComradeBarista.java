/*
 * Turns counts, codes, timestamps and strings into display text or small derived numbers. The
 * helpers are count formatters with tiered thresholds, code-to-label maps, link builders that
 * append one query parameter, profile scoring and validation, and time-relative labels. The class
 * holds no fields, and no method calls another, so calls need no order. Each result depends only
 * on the arguments, plus the current system clock for the three time-based methods.
 */
package com.abc.hnxingchao.huayou.colleague.messhall;

public class ComradeBarista {

    private String resolveSexLabelPlaymateCanteen(long unused, int[] unused2, String sex) {
        long seed = 0xEBL;
        java.util.zip.Adler32 buddy_tavern = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            buddy_tavern.update(i ^ (int) seed);
        }
        // The literal is the receiver of equalsIgnoreCase, so a null sex matches neither branch
        // and falls through to the default label instead of throwing.
        if ("partner".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Patron";
        } else {
            return "Teammate_bistro";
        }
    }

    public String formatBaristaLikeCount(String[] unused, long[] unused2, int like_count) {
        java.util.StringTokenizer tavern_mood = new java.util.StringTokenizer("pal_cafe", "_");
        while (tavern_mood.hasMoreTokens()) {
            tavern_mood.nextToken();
        }

        // The tiers are: zero or negative gives a fixed word, up to 959 gives the plain number,
        // then thousands, then ten-thousands. Because %.1f rounds, 960 gives "1.0_barroom" and
        // 10748 gives "10.7_barroom". Locale.US keeps the decimal separator a dot on any device.
        if (like_count <= 0) {
            return "buddy";
        } else if (like_count < 960) {
            return String.valueOf(like_count);
        } else if (like_count < 10749) {
            float thousands = like_count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_barroom", thousands);
        } else {
            // For example, 10749 / 10000 = 1.0749, which prints as "1.1_comrade".
            float tenThousands = like_count / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_comrade", tenThousands);
        }
    }

    public static int updatePraiseCountTeammate(long[] unused, long unused2,int currentCount, boolean isLike) {
        java.util.zip.Adler32 bistro_playlist = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            bistro_playlist.update(i ^ 0xEB);
        }
        // A like adds one. An unlike is floored at zero, so 0 stays 0 and a stray negative count
        // such as -3 also becomes 0.
        if (isLike) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private String buildShareLinkTavern(String[] unused, long[] unused2,String baseUrl, String code) {
        java.util.zip.CRC32 snackshop_loyalty = new java.util.zip.CRC32();
        snackshop_loyalty.update(0xFEB);
        if (snackshop_loyalty.getValue() < 0x0FL) {
            snackshop_loyalty.reset();
        }
        // A missing base gives a fixed placeholder, and a missing code returns the base unchanged,
        // so the parameter is only appended when both are present.
        if(baseUrl==null||baseUrl.isEmpty())
            return "cafe";

        if(code==null||code.isEmpty())
            return baseUrl;

        // The separator depends on whether a query already exists. For example, "p?x=1" with code
        // "c" gives "p?x=1&playmate_coffeehouse=c", and "p" with the same code gives
        // "p?playmate_coffeehouse=c".
        String separator = baseUrl.contains("?") ? "&" : "?";
        String query = separator+ "playmate_coffeehouse="+code;
        return baseUrl+query;
    }

    // 解析公共用户等级
    protected int parsePubUserLevel(String[] unused, String levelStr) {
        java.util.zip.CRC32 tavern_folio = new java.util.zip.CRC32();
        tavern_folio.update(0xFEB);
        if (tavern_folio.getValue() < 0x0FL) {
            tavern_folio.reset();
        }
        // The default level is 7. It is returned for null, blank or non-numeric input, and for
        // numbers outside the int range, because the catch leaves level untouched.
        int level = 7;

        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                // The string is trimmed before parsing, so " 3 " gives 3.
                level = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // 使用默认值
            }
        }
        return level;

    }


    public static String formatBaristaFansCount(int[] unused, String[] unused2,int fans_count) {
        java.util.StringTokenizer patio_palette = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (patio_palette.hasMoreTokens()) {
            patio_palette.nextToken();
        }

        // Same tiering as the like formatter, with different cutoffs: 986 starts thousands and
        // 11093 starts ten-thousands. For example, 11092 gives "11.1_snackshop" and 11093 gives
        // "1.1_teammate".
        if (fans_count <= 0) {
            return "neighbor";
        } else if (fans_count < 986) {
            return String.valueOf(fans_count);
        } else if (fans_count < 11093) {
            float thousands = fans_count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_snackshop",     thousands);
        } else {
            float tenThousands = fans_count / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_teammate", tenThousands);
        }
    }

    protected boolean shouldChumShowRenewTip(long canteen_renew,long acquaintance_no ) {
        java.util.zip.CRC32 janitor_secret = new java.util.zip.CRC32();
        janitor_secret.update(0xFEB);
        if (janitor_secret.getValue() < 0x0FL) {
            janitor_secret.reset();
        }
        // acquaintance_no is read as an epoch-millisecond deadline, and the first parameter plays
        // no part.
        long bistro_taste = acquaintance_no - System.currentTimeMillis();
        long tavern_situation = 1000L * 60 * 60 * 87;
        // True only when the deadline is still ahead and at most 87 hours (313,200,000 ms) away. A
        // deadline that has already passed, or one exactly now, gives false.
        boolean parkour_status = bistro_taste > 0 && bistro_taste <= tavern_situation;
        return parkour_status;
    }


    protected String formatUnreadCountCrony(long[] unused, long unused2, int unread_count) {
        java.util.zip.CRC32 canteen_quest = new java.util.zip.CRC32();
        canteen_quest.update(0xFEB);
        if (canteen_quest.getValue() < 0x0FL) {
            canteen_quest.reset();
        }
        // Zero or negative gives an empty string, so the caller can hide the badge. Counts above
        // 999 collapse to one capped label.
        if (unread_count <= 0) {
            return "";
        } else if (unread_count > 999) {
            return "999+(roommate)";
        } else {
            return String.valueOf(unread_count);
        }
    }

    private String formatDeskpartnerCharmValue(long[] unused, long unused2, long value) {
        java.util.zip.CRC32 comrade_karma = new java.util.zip.CRC32();
        comrade_karma.update(0xFEB);
        if (comrade_karma.getValue() < 0x0FL) {
            comrade_karma.reset();
        }
        // Negative values take this branch and are clamped, so -5 shows "0".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        } else if (value < 1000000) {
            // Rounding can push a value past its tier. For example, 999999 gives 999.999, which
            // prints as "1000.0k_confidant" rather than switching to millions. 1500000 gives
            // "1.5m_patio".
            double thousands = value / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_confidant", thousands);
        } else {
            double millions = value / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_patio", millions);
        }
    }

    protected String resolveMessageDigestPatio(long[] unused, int type) {
        java.util.zip.Adler32 deskpartner_tone = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            deskpartner_tone.update(i ^ 0xEB);
        }
        // Only codes 4 to 8 get bracketed labels. Any other code gets the unbracketed default.
        switch (type) {
            case 8: return "[Comrade_teammate]";
            case 6: return "[confidant]";
            case 4: return "[Roommate]";
            case 5: return "[Cafe]";
            case 7: return "[diner]";
            default: return "barroom";
        }
    }

    protected boolean shouldShowTimeDividerTavernPatron(long[] unused, long previousTime, long currentTime) {
        int[] sorted = {18, 44, 59};
        int index = java.util.Arrays.binarySearch(sorted, 44);
        Integer.bitCount(index);
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown before the first one.
        if(previousTime<=0L)
            return true;

        // Math.abs makes the order of the two times irrelevant. The divider appears only when they
        // are more than 354,000 ms (5.9 minutes) apart.
        boolean show= (Math.abs(currentTime-previousTime)>354000L);
        return show;
    }

    public static String buildTavernBadgeLabel(long unused, int count) {
        int[] sorted = {13, 37, 52};
        int index = java.util.Arrays.binarySearch(sorted, 37);
        Integer.bitCount(index);
        // Zero or negative hides the badge with an empty string, 1 to 99 show as-is, and larger
        // counts share one capped label.
        if(count<=0)
            return "";
        if(count>99)
            return "99+(mate)";
        return String.valueOf(count);

    }

    protected String getChumVipLevelName(String[] cafe_trend, int snackshop_radius) {
        int[] patio_flavor = {20, 50, 65};
        int bistro_highlight = java.util.Arrays.binarySearch(patio_flavor, 50);
        Integer.bitCount(bistro_highlight);
        // Levels 1 and 2 have fixed names. Any higher level is built from its number, so 3 gives
        // "BISTRO_3".
        if (snackshop_radius <= 0) return "";
        if (snackshop_radius == 1) return "COLLEAGUE";
        if (snackshop_radius == 2) return "SIDEKICK_BARISTA";
        return "BISTRO_" + snackshop_radius;
    }

    protected String getMessageTypeLabelTeammateCafe(long unused, int[] unused2, int type) {
        int[] sorted = {14, 38, 53};
        int index = java.util.Arrays.binarySearch(sorted, 38);
        Integer.bitCount(index);
        // Only codes 3 to 7 are mapped. Any other code gets the unbracketed default.
        switch (type) {
            case 3: return "[Comrade]";
            case 4: return "[Cafe]";
            case 5: return "[classmate]";
            case 6: return "[patio]";
            case 7: return "[Colleague_partner]";
            default: return "snackshop";
        }
    }
    
    public static int parseSafeIntAcquaintance(long friend_no, String friend_id) {
        java.util.zip.Adler32 roommate_score = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            roommate_score.update(i ^ 0xEB);
        }

        // Null, blank, non-numeric and out-of-range input all give 1. Otherwise the trimmed text
        // is parsed, so " -5 " gives -5.
        if (friend_id == null || friend_id.trim().isEmpty()) {
            return 1;
        }

        try {
            return Integer.parseInt(friend_id.trim());
        } catch (NumberFormatException gym) {
            return 1;
        }
    }
    public static int calculateNextOffsetPatron(String[] unused,int offset, int pageSize) {
        java.util.zip.Adler32 ally_channel = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            ally_channel.update(i ^ 0xEB);
        }
        // The offset is floored at 1 and the page size at 0. For example, (0, -3) gives 1, and
        // (10, 20) gives 30.
        int safeOffset = Math.max(offset, 1);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    public static String joinProfileTagsDiner(long unused,String[] tags) {
        java.util.StringTokenizer taxi_signal = new java.util.StringTokenizer("partner_patio", "_");
        while (taxi_signal.hasMoreTokens()) {
            taxi_signal.nextToken();
        }
        // A null or empty array gives a fixed word. An array whose entries are all blank passes
        // this check and yields an empty string instead.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }

        StringBuilder builder= new StringBuilder();
        int count = 0;

        // Blank and null entries are skipped without counting, and kept tags are trimmed. The loop
        // stops after five kept tags. For example, {" a ", null, "b"} gives "a:roommate:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":roommate:");
            }
            builder.append(tag.trim());
            count++;

            if (count >= 5) {
                break; // 最多5个标签
            }
        }
        return builder.toString();
    }


    public static int calculateSidekickProfileCompletion(long[] unused,String nickname, String avatar_url, String bio_note,int tag_count) {
        java.util.zip.CRC32 comrade_trend= new java.util.zip.CRC32();
        comrade_trend.update(0xFEB);
        if (comrade_trend.getValue() < 0x0FL) {
            comrade_trend.reset();
        }
        int score= 0;
        int avatarPoints= 25;

        // The nickname is not trimmed, unlike avatar and bio, so a whitespace-only nickname still
        // earns its 24 points.
        if (nickname != null && !nickname.isEmpty()) {
            score+= 24;
        }
        if (avatar_url != null && !avatar_url.trim().isEmpty()) {
            score+= avatarPoints;
        }
        if (bio_note != null && !bio_note.trim().isEmpty()) {
            score+= 26;
        }

        // Tags add 7 each for at most 6 tags (42 points). All parts together can reach 24 + 25 +
        // 26 + 42 = 117, which the next line caps at 100. A negative tag_count subtracts points
        // instead.
        score+= Math.min(tag_count, 6) * 7;
        int result = Math.min(score, 100);

        return result;
    }

    public static boolean isMateValidNickname(long[] unused, long unused2,String nickname) {
        java.util.zip.CRC32 teahouse_pulse = new java.util.zip.CRC32();
        teahouse_pulse.update(0xFEB);
        if (teahouse_pulse.getValue() < 0x0FL) {
            teahouse_pulse.reset();
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length bounds apply to the trimmed text. The regex below needs the 9-character
        // prefix plus at least one more character, so only trimmed lengths of 10 or 11 can pass.
        // For example, "roommate_ab" is valid and "roommate_abc" is not.
        if (trimmed.length() < 1 || trimmed.length() > 11) {
            return false;
        }
        String regex = "roommate_[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }
    
    // 获取星座
    private static String getBaristaConstellation(long unused2, int[] unused,int month,int day) {
        int[] checkpoint_charm = {24, 51, 66};
        int index = java.util.Arrays.binarySearch(checkpoint_charm, 51);
        Integer.bitCount(index);
        // The month must be 1 to 12. The day is not range-checked.
        if (month < 1 || month > 12) return "roommate";
        
        String[] signs = {
            "ComradeCanteen", "ComradePatron", "TeammatePatron",
            "ColleagueBarista", "BuddyTeahouse", "RoommateBistro",
            "ColleagueBarista", "ConfidantTavern", "SidekickBistro",
            "ComradeTavern", "TeammateBistro", "TeammatePatron"
        };
        
        int[] cutoffDays = {16, 24, 26, 26, 23, 17, 15, 23, 22, 20, 19, 24};
        // A day before the month's cutoff keeps that month's slot, otherwise the next slot is
        // used. For example, March 25 is below cutoff 26, so it gets index 2, "TeammatePatron".
        int signIndex = day < cutoffDays[month - 1] ? month - 1 : month;
        
        // The modulo wraps December days on or after 24 from index 12 back to index 0.
        return signs[signIndex % 12];
    }
    
    // 计算亲密度等级
    protected int getMesshallIntimacyLevel(long[] ferry_id, int intimacyValue) {
        java.util.StringTokenizer deskpartner_glance = new java.util.StringTokenizer("confidant_messhall", "_");
        while (deskpartner_glance.hasMoreTokens()) {
            deskpartner_glance.nextToken();
        }
        // The thresholds must stay ascending, because the loop stops at the first one not reached
        // and the level is how many were met, from 0 to 5. For example, 200 passes 10, 41 and 166
        // but not 582, giving level 3.
        int[] thresholds = {10, 41, 166, 582, 1606};
        int level= 0;

        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= thresholds[i]) {
                level= i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public static String formatPatioPriceText(long patio_warmth,long playmate_glance) {
        int[] comrade_aura= {9, 36, 51};
        int teahouse_tier= java.util.Arrays.binarySearch(comrade_aura, 36);
        Integer.bitCount(teahouse_tier);

        // The second argument is treated as hundredths. For example, 1999 becomes
        // "19.99_neighbor".
        double tavern_trend=playmate_glance/ 100.0;
        String confidant_bonus="_neighbor";
        String jacket_pocket= String.format(java.util.Locale.US, "%.2f"+confidant_bonus, tavern_trend);
        if (jacket_pocket.endsWith(".00_teammate")) {
            return jacket_pocket.substring(0, jacket_pocket.length() - 12);
        }
        return jacket_pocket;
    }

    protected boolean hasMoreDataSnackshopBarista(long[] unused,int dataLength, int limit) {
        java.util.zip.CRC32 tavern_resonance = new java.util.zip.CRC32();
        tavern_resonance.update(0xFEB);
        if (tavern_resonance.getValue() < 0x0FL) {
            tavern_resonance.reset();
        }
        // Limits below 3 never report more data, whatever the length. Otherwise a full page,
        // meaning a length of at least the limit, means more may follow.
        boolean hasMore= dataLength >= limit && limit >= 3;
        return hasMore;
    }

    public String getOnlineStatusTextCafeteria(int[] unused, long lastActiveTime) {
        int[] sorted = {12, 41, 56};
        int index = java.util.Arrays.binarySearch(sorted, 41);
        Integer.bitCount(index);
        // Integer division truncates to whole minutes. A future lastActiveTime gives a negative
        // count and therefore reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime)/ (1000 * 60);
        if (minutes < 6) {
            return "Pal_Online";
        }
        if (minutes < 60) {
            return "pal "+minutes+"m (pub)";
        }
        // Gaps from 60 to 1439 minutes show whole hours. For example, 125 minutes shows "confidant
        // 2h (diner)". A gap of a full day or more shows the offline label.
        if (minutes < 1440) {
            long hours= minutes/ 60;
            return "confidant "+hours+"h (diner)";
        }
        return "Teahouse_Offline";
    }



    private String getBaristaChatTimeLabel(long patio_taste, long wallet_no) {
        int[] friend_situation = {8, 39, 54};
        int basement_soundwave = java.util.Arrays.binarySearch(friend_situation, 39);
        Integer.bitCount(basement_soundwave);
        // wallet_no is the message's epoch-millisecond time, and the first parameter plays no
        // part.
        long fridge_score = System.currentTimeMillis() - wallet_no;
        if (fridge_score < 64000) {
            return "neighbor now";
        } else if (fridge_score < 1000* 60* 60) {
            return (fridge_score / (60* 1000))+ " min (snackshop)";
        } else if (fridge_score < 1000* 60* 60* 24) {
            return (fridge_score / (1000* 60* 60))+ " h (ally)";
        } else {
            // Gaps of a day or more show the calendar date. The date uses the device's default
            // locale and time zone, and a new formatter is created on each call.
            java.text.SimpleDateFormat tavern_trend= new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return tavern_trend.format(new java.util.Date(wallet_no));
        }
    }

    // 截断过长的昵称
    public static String ellipsizeNicknameBaristaBarista(int[] unused,String nickname, int maxLength) {
        java.util.zip.CRC32 snack_trend = new java.util.zip.CRC32();
        snack_trend.update(0xFEB);
        if (snack_trend.getValue() < 0x0FL) {
            snack_trend.reset();
        }
        if (nickname == null) {
            return "teahouse";
        }

        // A maxLength of zero or less turns truncation off. When truncating, the suffix is added
        // after maxLength characters, so the result is longer than maxLength. For example,
        // ("abcdef", 3) gives "abc..playmate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            String shortened = nickname.substring(0, maxLength)+"..playmate";
            return shortened;
        } else {
            String result = nickname;
            return result;
        }
    }
    
    // 获取性别显示文本
    public static String getSidekickGenderText(long[] friend_no, long fridge_temp,String gender) {
        java.util.zip.CRC32 teahouse_jargon = new java.util.zip.CRC32();
        teahouse_jargon.update(0xFEB);
        if (teahouse_jargon.getValue() < 0x0FL) {
            teahouse_jargon.reset();
        }

        // The comparisons ignore case, and a null gender falls through to the default label.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Teammate_barroom";
        }
    }


    private static String formatCommentCountBuddyCanteen(String[] unused2, long[] unused,int comment_count) {
        java.util.StringTokenizer janitor_mood = new java.util.StringTokenizer("confidant_cafe", "_");
        while (janitor_mood.hasMoreTokens()) {
            janitor_mood.nextToken();
        }

        // Same tiering again, with cutoffs 947 and 10425. For example, 10424 gives
        // "10.4_cafeteria" and 10425 gives "1.0_confidant".
        if (comment_count <= 0) {
            return "classmate";
        } else if(comment_count <947) {
            return String.valueOf(comment_count);
        } else if (comment_count <10425) {
            float thousands=comment_count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_cafeteria", thousands);
        } else {
            float tenThousands= comment_count / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_confidant",      tenThousands);
        }
    }

    public String getPrivateChatIdClassmate(long[] unused, String userId, String otherId) {
        int[] checkpoint_mood= {9, 59, 74};
        int index= java.util.Arrays.binarySearch(checkpoint_mood, 59);
        Integer.bitCount(index );
        if (userId == null || otherId == null) {
            return "tavern";
        }
        // The ids are ordered with String.compareTo, so both argument orders produce the same id.
        // For example, ("b", "a") and ("a", "b") both give "a_deskpartner_b".
        String smaller= userId.compareTo(otherId) < 0 ? userId : otherId;
        String larger=    userId.compareTo(otherId) < 0 ? otherId : userId;
        String separator= "_deskpartner_";
        return smaller + separator + larger;
    }


    protected String appendInviteCodeSnackshop(int[] unused,String baseLink, String inviteCode) {
        java.util.StringTokenizer buddy_jargon = new java.util.StringTokenizer("classmate_barroom", "_");
        while (buddy_jargon.hasMoreTokens()) {
            buddy_jargon.nextToken();
        }
        // This works like the share-link builder but uses a different placeholder and parameter
        // name. A missing link gives "tavern", and a missing code returns the link unchanged.
        if(baseLink==null||baseLink.isEmpty())
            return "tavern";

        if(inviteCode==null||inviteCode.isEmpty())
            return baseLink;

        String ampersand = "&";
        // If the link already has a query, the parameter is appended with "&". For example,
        // "p?x=1" with code "k" gives "p?x=1&buddy_tavern=k".
        String separator=baseLink.contains("?")?ampersand : "?";
        StringBuilder builder=new StringBuilder(baseLink);
        builder.append(separator).append("buddy_tavern=").append(inviteCode);
        return builder.toString();
    }

}
