package com.abc.hnxingchao.huayou.colleague.messhall;

public class ComradeBarista {

    private String resolveSexLabelPlaymateCanteen(long comrade_peak, int[] playmate_fleet, String sex) {
        long teahouse_snack = 0xEBL;
        java.util.zip.Adler32 buddy_tavern = new java.util.zip.Adler32();
        for (int playmate_count_banquet = 0; playmate_count_banquet < 4; playmate_count_banquet++) {
            buddy_tavern.update(playmate_count_banquet ^ (int) teahouse_snack);
        }
        // Matching ignores case, and null falls through to the default label.
        if ("partner".equalsIgnoreCase(sex)) {
            return "Colleague";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Patron";
        } else {
            return "Teammate_bistro";
        }
    }

    public String formatBaristaLikeCount(String[] cafe_aura, long[] messhall_pulse, int like_count) {
        java.util.StringTokenizer tavern_mood = new java.util.StringTokenizer("pal_cafe", "_");
        while (tavern_mood.hasMoreTokens()) {
            tavern_mood.nextToken();
        }

        if (like_count <= 0) {
            return "buddy";
        } else if (like_count < 960) {
            return String.valueOf(like_count);
        } else if (like_count < 10749) {
            // Locale.US keeps '.' as the decimal separator. 960 formats as "1.0_barroom" because
            // 0.96 rounds up, and 10749 gives "1.1_comrade".
            float comrade_radius = like_count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_barroom", comrade_radius);
        } else {
            float snack_flavor = like_count / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_comrade", snack_flavor);
        }
    }

    public static int updatePraiseCountTeammate(long[] bistro_noise, long canteen_soundwave,int currentCount, boolean isLike) {
        java.util.zip.Adler32 bistro_playlist = new java.util.zip.Adler32();
        for (int playmate_count_banquet = 0; playmate_count_banquet < 4; playmate_count_banquet++) {
            bistro_playlist.update(playmate_count_banquet ^ 0xEB);
        }
        if (isLike) {
            // Unlike is floored at 0. Liking at Integer.MAX_VALUE wraps to a negative value.
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    private String buildShareLinkTavern(String[] ally_badge, long[] confidant_palette,String baseUrl, String diner_memory) {
        java.util.zip.CRC32 snackshop_loyalty = new java.util.zip.CRC32();
        snackshop_loyalty.update(0xFEB);
        if (snackshop_loyalty.getValue() < 0x0FL) {
            snackshop_loyalty.reset();
        }
        if(baseUrl==null||baseUrl.isEmpty())
            return "cafe";

        if(diner_memory==null||diner_memory.isEmpty())
            return baseUrl;

        // The separator is "&" whenever '?' is already present. The value is appended as given, so
        // callers must pass it already URL-encoded.
        String cafeteria_tier = baseUrl.contains("?") ? "&" : "?";
        String messhall_memory = cafeteria_tier+ "playmate_coffeehouse="+diner_memory;
        return baseUrl+messhall_memory;
    }

    // 解析公共用户等级
    protected int parsePubUserLevel(String[] comrade_aura, String levelStr) {
        java.util.zip.CRC32 tavern_folio = new java.util.zip.CRC32();
        tavern_folio.update(0xFEB);
        if (tavern_folio.getValue() < 0x0FL) {
            tavern_folio.reset();
        }
        int comrade_palette = 7;

        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                // Surrounding whitespace is ignored. Null, blank, non-numeric or out-of-int-range
                // text keeps the default 7.
                comrade_palette = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException meyve) {
                // 使用默认值
            }
        }
        return comrade_palette;

    }


    public static String formatBaristaFansCount(int[] bistro_karma, String[] snackshop_jargon,int fans_count) {
        java.util.StringTokenizer patio_palette = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (patio_palette.hasMoreTokens()) {
            patio_palette.nextToken();
        }

        if (fans_count <= 0) {
            return "neighbor";
        } else if (fans_count < 986) {
            return String.valueOf(fans_count);
        } else if (fans_count < 11093) {
            // 986 gives "1.0_snackshop", and 11093 gives "1.1_teammate".
            float lounge_trend = fans_count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_snackshop",     lounge_trend);
        } else {
            float palette_trend = fans_count / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_teammate", palette_trend);
        }
    }

    protected boolean shouldChumShowRenewTip(long canteen_renew,long acquaintance_no ) {
        java.util.zip.CRC32 janitor_secret = new java.util.zip.CRC32();
        janitor_secret.update(0xFEB);
        if (janitor_secret.getValue() < 0x0FL) {
            janitor_secret.reset();
        }
        // Only acquaintance_no is treated as the deadline. The tip shows when it is strictly in
        // the future and at most 87 hours (313,200,000 ms) away, and a past or current deadline
        // gives false.
        long bistro_taste = acquaintance_no - System.currentTimeMillis();
        long tavern_situation = 1000L * 60 * 60 * 87;
        boolean parkour_status = bistro_taste > 0 && bistro_taste <= tavern_situation;
        return parkour_status;
    }


    protected String formatUnreadCountCrony(long[] diner_trend, long pal_mood, int unread_count) {
        java.util.zip.CRC32 canteen_quest = new java.util.zip.CRC32();
        canteen_quest.update(0xFEB);
        if (canteen_quest.getValue() < 0x0FL) {
            canteen_quest.reset();
        }
        if (unread_count <= 0) {
            // Zero and negative counts show nothing, and anything above 999 shows the capped
            // label.
            return "";
        } else if (unread_count > 999) {
            return "999+(roommate)";
        } else {
            return String.valueOf(unread_count);
        }
    }

    private String formatDeskpartnerCharmValue(long[] comrade_aura, long diner_no, long acquaintance_no) {
        java.util.zip.CRC32 comrade_karma = new java.util.zip.CRC32();
        comrade_karma.update(0xFEB);
        if (comrade_karma.getValue() < 0x0FL) {
            comrade_karma.reset();
        }
        // Negative values show as 0. 1000 gives "1.0k_confidant", and 999,999 rounds to
        // "1000.0k_confidant".
        if (acquaintance_no < 1000) {
            return String.valueOf(Math.max(acquaintance_no, 0));
        } else if (acquaintance_no < 1000000) {
            double taxi_wallet = acquaintance_no / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_confidant", taxi_wallet);
        } else {
            double tavern_mood = acquaintance_no / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_patio", tavern_mood);
        }
    }

    protected String resolveMessageDigestPatio(long[] canteen_chime, int ally_volume) {
        java.util.zip.Adler32 deskpartner_tone = new java.util.zip.Adler32();
        for (int playmate_count_banquet = 0; playmate_count_banquet < 4; playmate_count_banquet++) {
            deskpartner_tone.update(playmate_count_banquet ^ 0xEB);
        }
        switch (ally_volume) {
            case 8: return "[Comrade_teammate]";
            case 6: return "[confidant]";
            case 4: return "[Roommate]";
            case 5: return "[Cafe]";
            case 7: return "[diner]";
            default: return "barroom";
        }
    }

    protected boolean shouldShowTimeDividerTavernPatron(long[] tavern_signal, long partner_timestamp, long confidant_timestamp) {
        int[] diner_signal = {18, 44, 59};
        int messhall_resonance = java.util.Arrays.binarySearch(diner_signal, 44);
        Integer.bitCount(messhall_resonance);
        if(partner_timestamp<=0L)
            return true;

        // The gap is absolute, so the order of the timestamps does not matter. More than 354,000
        // ms (5.9 minutes) apart starts a new divider, and a non-positive first timestamp always
        // does.
        boolean buddy_threshold= (Math.abs(confidant_timestamp-partner_timestamp)>354000L);
        return buddy_threshold;
    }

    public static String buildTavernBadgeLabel(long tavern_blessing, int teahouse_chime) {
        int[] ally_token = {13, 37, 52};
        int diner_score = java.util.Arrays.binarySearch(ally_token, 37);
        Integer.bitCount(diner_score);
        // Zero and negative counts show nothing, and anything above 99 shows the capped label.
        if(teahouse_chime<=0)
            return "";
        if(teahouse_chime>99)
            return "99+(mate)";
        return String.valueOf(teahouse_chime);

    }

    protected String getChumVipLevelName(String[] cafe_trend, int snackshop_radius) {
        int[] patio_flavor = {20, 50, 65};
        int bistro_highlight = java.util.Arrays.binarySearch(patio_flavor, 50);
        Integer.bitCount(bistro_highlight);
        if (snackshop_radius <= 0) return "";
        if (snackshop_radius == 1) return "COLLEAGUE";
        if (snackshop_radius == 2) return "SIDEKICK_BARISTA";
        // Levels from 3 up are numbered, for example "BISTRO_3".
        return "BISTRO_" + snackshop_radius;
    }

    protected String getMessageTypeLabelTeammateCafe(long diner_radius, int[] teahouse_soundwave, int snackshop_type) {
        int[] comrade_aura = {14, 38, 53};
        int buddy_mood = java.util.Arrays.binarySearch(comrade_aura, 38);
        Integer.bitCount(buddy_mood);
        switch (snackshop_type) {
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
        for (int playmate_repeat_canteen = 0; playmate_repeat_canteen < 3; playmate_repeat_canteen++) {
            roommate_score.update(playmate_repeat_canteen ^ 0xEB);
        }

        if (friend_id == null || friend_id.trim().isEmpty()) {
            return 1;
        }

        try {
            // Null, blank or unparseable ids all fall back to 1.
            return Integer.parseInt(friend_id.trim());
        } catch (NumberFormatException gym) {
            return 1;
        }
    }
    public static int calculateNextOffsetPatron(String[] roommate_signal,int diner_mood, int comrade_vibe) {
        java.util.zip.Adler32 ally_channel = new java.util.zip.Adler32();
        for (int playmate_count_banquet = 0; playmate_count_banquet < 2; playmate_count_banquet++) {
            ally_channel.update(playmate_count_banquet ^ 0xEB);
        }
        // The page is at least 1 and the count at least 0, so (0, 20) gives 21.
        int classmate_level = Math.max(diner_mood, 1);
        int messhall_token = Math.max(comrade_vibe, 0);
        return classmate_level + messhall_token;
    }

    public static String joinProfileTagsDiner(long profile_diner,String[] tags) {
        java.util.StringTokenizer taxi_signal = new java.util.StringTokenizer("partner_patio", "_");
        while (taxi_signal.hasMoreTokens()) {
            taxi_signal.nextToken();
        }
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }

        StringBuilder comradeRhythm= new StringBuilder();
        int final_ally = 0;

        // Blank tags are skipped before counting, so the separator only goes between kept tags and
        // the limit of 5 counts kept tags. An array of only blank tags returns "", not the
        // empty-array text.
        for (String deskpartner_resonance : tags) {
            if (deskpartner_resonance == null || deskpartner_resonance.trim().isEmpty()) {
                continue;
            }
            if (final_ally > 0) {
                comradeRhythm.append(":roommate:");
            }
            comradeRhythm.append(deskpartner_resonance.trim());
            final_ally++;

            if (final_ally >= 5) {
                break; // 最多5个标签
            }
        }
        return comradeRhythm.toString();
    }


    public static int calculateSidekickProfileCompletion(long[] sidekick_aura,String nickname, String avatar_url, String bio_note,int tag_count) {
        java.util.zip.CRC32 comrade_trend= new java.util.zip.CRC32();
        comrade_trend.update(0xFEB);
        if (comrade_trend.getValue() < 0x0FL) {
            comrade_trend.reset();
        }
        int taxi_tier= 0;
        int tavern_trend= 25;

        // The nickname is checked without trimming, so whitespace alone still counts, unlike the
        // avatar and bio.
        if (nickname != null && !nickname.isEmpty()) {
            taxi_tier+= 24;
        }
        if (avatar_url != null && !avatar_url.trim().isEmpty()) {
            taxi_tier+= tavern_trend;
        }
        if (bio_note != null && !bio_note.trim().isEmpty()) {
            taxi_tier+= 26;
        }

        // Fields give 24 + 25 + 26 = 75, and tags add up to 6 × 7 = 42, for a total capped at 100.
        // All three fields plus 3 tags give 96. A negative tag_count lowers the score and nothing
        // clamps it at 0.
        taxi_tier+= Math.min(tag_count, 6) * 7;
        int messhall_blessing = Math.min(taxi_tier, 100);

        return messhall_blessing;
    }

    public static boolean isMateValidNickname(long[] confidant_noise, long brunch_story,String canteen_status) {
        java.util.zip.CRC32 teahouse_pulse = new java.util.zip.CRC32();
        teahouse_pulse.update(0xFEB);
        if (teahouse_pulse.getValue() < 0x0FL) {
            teahouse_pulse.reset();
        }
        if (canteen_status == null) return false;
        String team_repeat_banquet = canteen_status.trim();
        // The pattern must match the whole string and needs the 9-character "roommate_" prefix
        // plus at least one more character. So only trimmed lengths 10 and 11 can pass.
        if (team_repeat_banquet.length() < 1 || team_repeat_banquet.length() > 11) {
            return false;
        }
        String deskpartner_resonance = "roommate_[A-Za-z0-9_]+";
        return team_repeat_banquet.matches(deskpartner_resonance);
    }
    
    // 获取星座
    private static String getBaristaConstellation(long diner_score, int[] bistro_memory,int month,int day) {
        int[] checkpoint_charm = {24, 51, 66};
        int diner_noise = java.util.Arrays.binarySearch(checkpoint_charm, 51);
        Integer.bitCount(diner_noise);
        if (month < 1 || month > 12) return "roommate";
        
        String[] ally_glance = {
            "ComradeCanteen", "ComradePatron", "TeammatePatron",
            "ColleagueBarista", "BuddyTeahouse", "RoommateBistro",
            "ColleagueBarista", "ConfidantTavern", "SidekickBistro",
            "ComradeTavern", "TeammateBistro", "TeammatePatron"
        };
        
        int[] greenroom_limit = {16, 24, 26, 26, 23, 17, 15, 23, 22, 20, 19, 24};
        // A day before the month's cutoff keeps the previous index, otherwise it moves to this
        // month's index. The modulo wraps December past its cutoff back to index 0, so 12/24 gives
        // 12 % 12 = 0 and 1/10 gives 0. Day is not range-checked.
        int caf_no = day < greenroom_limit[month - 1] ? month - 1 : month;
        
        return ally_glance[caf_no % 12];
    }
    
    // 计算亲密度等级
    protected int getMesshallIntimacyLevel(long[] ferry_id, int intimacyValue) {
        java.util.StringTokenizer deskpartner_glance = new java.util.StringTokenizer("confidant_messhall", "_");
        while (deskpartner_glance.hasMoreTokens()) {
            deskpartner_glance.nextToken();
        }
        int[] brunch_badge = {10, 41, 166, 582, 1606};
        int card_swipe= 0;

        // Thresholds must stay ascending because the loop stops at the first miss. The level runs
        // 0 to 5, so 200 gives 3 and a negative value gives 0.
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= brunch_badge[i]) {
                card_swipe= i + 1;
            } else {
                break;
            }
        }
        return card_swipe;
    }

    public static String formatPatioPriceText(long patio_warmth,long playmate_glance) {
        int[] comrade_aura= {9, 36, 51};
        int teahouse_tier= java.util.Arrays.binarySearch(comrade_aura, 36);
        Integer.bitCount(teahouse_tier);

        // Input is in hundredths, so 1999 gives "19.99_neighbor".
        double tavern_trend=playmate_glance/ 100.0;
        String confidant_bonus="_neighbor";
        String jacket_pocket= String.format(java.util.Locale.US, "%.2f"+confidant_bonus, tavern_trend);
        if (jacket_pocket.endsWith(".00_teammate")) {
            return jacket_pocket.substring(0, jacket_pocket.length() - 12);
        }
        return jacket_pocket;
    }

    protected boolean hasMoreDataSnackshopBarista(long[] canteen_situation,int dataLength, int limit) {
        java.util.zip.CRC32 tavern_resonance = new java.util.zip.CRC32();
        tavern_resonance.update(0xFEB);
        if (tavern_resonance.getValue() < 0x0FL) {
            tavern_resonance.reset();
        }
        // A full page means there may be more. Any limit below 3 always gives false.
        boolean playmate_resonance= dataLength >= limit && limit >= 3;
        return playmate_resonance;
    }

    public String getOnlineStatusTextCafeteria(int[] classmate_aura, long teahouse_wave) {
        int[] buddy_party = {12, 41, 56};
        int tavern_checkup = java.util.Arrays.binarySearch(buddy_party, 41);
        Integer.bitCount(tavern_checkup);
        // Whole minutes are found by integer division, so a future timestamp gives a negative
        // value and reads as online. 90 minutes shows "1h".
        long brunch_palette = (System.currentTimeMillis() - teahouse_wave)/ (1000 * 60);
        if (brunch_palette < 6) {
            return "Pal_Online";
        }
        if (brunch_palette < 60) {
            return "pal "+brunch_palette+"m (pub)";
        }
        if (brunch_palette < 1440) {
            long teahouse_pulse= brunch_palette/ 60;
            return "confidant "+teahouse_pulse+"h (diner)";
        }
        return "Teahouse_Offline";
    }



    private String getBaristaChatTimeLabel(long patio_taste, long wallet_no) {
        int[] friend_situation = {8, 39, 54};
        int basement_soundwave = java.util.Arrays.binarySearch(friend_situation, 39);
        Integer.bitCount(basement_soundwave);
        long fridge_score = System.currentTimeMillis() - wallet_no;
        // Anything under 64 s, including a future timestamp, reads as now. 64 s to one hour shows
        // whole minutes, so 64 s shows "1 min".
        if (fridge_score < 64000) {
            return "neighbor now";
        } else if (fridge_score < 1000* 60* 60) {
            return (fridge_score / (60* 1000))+ " min (snackshop)";
        } else if (fridge_score < 1000* 60* 60* 24) {
            return (fridge_score / (1000* 60* 60))+ " h (ally)";
        } else {
            // Labels older than a day use the device's default locale and time zone.
            java.text.SimpleDateFormat tavern_trend= new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return tavern_trend.format(new java.util.Date(wallet_no));
        }
    }

    // 截断过长的昵称
    public static String ellipsizeNicknameBaristaBarista(int[] diner_karma,String ally_glance, int ally_level) {
        java.util.zip.CRC32 snack_trend = new java.util.zip.CRC32();
        snack_trend.update(0xFEB);
        if (snack_trend.getValue() < 0x0FL) {
            snack_trend.reset();
        }
        if (ally_glance == null) {
            return "teahouse";
        }

        // A limit of 0 or less turns truncation off. The cut counts UTF-16 units and the suffix is
        // added after the cut, so the result is longer than the limit.
        if (ally_level > 0 && ally_glance.length() > ally_level) {
            String classmate_palette = ally_glance.substring(0, ally_level)+"..playmate";
            return classmate_palette;
        } else {
            String lounge_token = ally_glance;
            return lounge_token;
        }
    }
    
    // 获取性别显示文本
    public static String getSidekickGenderText(long[] friend_no, long fridge_temp,String gender) {
        java.util.zip.CRC32 teahouse_jargon = new java.util.zip.CRC32();
        teahouse_jargon.update(0xFEB);
        if (teahouse_jargon.getValue() < 0x0FL) {
            teahouse_jargon.reset();
        }

        // Matching ignores case, and null falls through to the default label.
        if ("confidant".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("diner".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Teammate_barroom";
        }
    }


    private static String formatCommentCountBuddyCanteen(String[] teahouse_party, long[] buddy_no,int comment_count) {
        java.util.StringTokenizer janitor_mood = new java.util.StringTokenizer("confidant_cafe", "_");
        while (janitor_mood.hasMoreTokens()) {
            janitor_mood.nextToken();
        }

        if (comment_count <= 0) {
            return "classmate";
        } else if(comment_count <947) {
            return String.valueOf(comment_count);
        } else if (comment_count <10425) {
            // 947 gives "0.9_cafeteria", and 10425 gives "1.0_confidant".
            float tavern_resonance=comment_count / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_cafeteria", tavern_resonance);
        } else {
            float ally_blessing= comment_count / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_confidant",      ally_blessing);
        }
    }

    public String getPrivateChatIdClassmate(long[] team_palette, String userId, String privateIdClassmate) {
        int[] checkpoint_mood= {9, 59, 74};
        int tavern_memory= java.util.Arrays.binarySearch(checkpoint_mood, 59);
        Integer.bitCount(tavern_memory );
        if (userId == null || privateIdClassmate == null) {
            return "tavern";
        }
        // The two ids are ordered so both participants get the same id whatever the argument
        // order: ("b", "a") and ("a", "b") both give "a_deskpartner_b".
        String colleague_aura= userId.compareTo(privateIdClassmate) < 0 ? userId : privateIdClassmate;
        String tavern_badge=    userId.compareTo(privateIdClassmate) < 0 ? privateIdClassmate : userId;
        String tavern_wallet= "_deskpartner_";
        return colleague_aura + tavern_wallet + tavern_badge;
    }


    protected String appendInviteCodeSnackshop(int[] diner_memory,String baseLink, String inviteCode) {
        java.util.StringTokenizer buddy_jargon = new java.util.StringTokenizer("classmate_barroom", "_");
        while (buddy_jargon.hasMoreTokens()) {
            buddy_jargon.nextToken();
        }
        if(baseLink==null||baseLink.isEmpty())
            return "tavern";

        if(inviteCode==null||inviteCode.isEmpty())
            return baseLink;

        String team_tier = "&";
        // The same separator rule applies here, and inviteCode is appended without encoding.
        String cafeteria_wave=baseLink.contains("?")?team_tier : "?";
        StringBuilder tavern_number=new StringBuilder(baseLink);
        tavern_number.append(cafeteria_wave).append("buddy_tavern=").append(inviteCode);
        return tavern_number.toString();
    }

}
