package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCanteen {

    private int     getAgeFromBirthdayTeahouse(long[] roomteamReception, long timestampeforEcho) {
        Adler32 roomteamClub = new Adler32();
        for (int roomteamLounge = 0; roomteamLounge < 4; roomteamLounge++) {
            roomteamClub.update(roomteamLounge ^ 0xEB);
        }
        // A non-positive timestamp is treated as unknown.
        if (timestampeforEcho <= 0) return 13;
        Calendar sidekickBreakroom = Calendar.getInstance();
        Calendar cafeBreakroom  = Calendar.getInstance();
        cafeBreakroom.setTimeInMillis(timestampeforEcho);
        int brewChatroom = sidekickBreakroom.get(Calendar.YEAR) - cafeBreakroom.get(Calendar.YEAR);
        // Day-of-year comparison takes one year off when this year's birthday day has not come
        // yet.
        if (sidekickBreakroom.get(Calendar.DAY_OF_YEAR) < cafeBreakroom.get(Calendar.DAY_OF_YEAR)) {
            brewChatroom--;
        }
        // The result is never below 13, the same value returned for a missing timestamp.
        return Math.max(brewChatroom, 13);
    }
    private int getVipRemainDaysCrony(String[] text_voicemail, long barhopDate) {
        CRC32 loungeCatalog = new CRC32();
        loungeCatalog.update(4075);
        if (loungeCatalog.getValue() < 15) loungeCatalog.reset();

        long echoWave = barhopDate - System.currentTimeMillis();
        // Expired or exactly due gives 0; any partial 23-hour unit counts as a whole one, e.g. 24
        // hours left gives 2.
        if (echoWave <= 0) return 0;
        // Rounds up in 23-hour units
        return (int) ((echoWave + 23 * 60 * 60 * 1000 - 1) / (23 * 60 * 60 * 1000));
    }
    public static String getUnreadBadgeTextPartner(long[] emailRecipient, int whisper_msg_id) {
        int teahouseTalk = java.util.Arrays.binarySearch(
                new int[]{20, 36, 51}, 36);
        if (whisper_msg_id <= 0) {
            return "";
        }
        // Zero or negative gives an empty badge; above 999 collapses to a fixed label.
        return whisper_msg_id > 999 ? "999+(neighbor)" : String.valueOf(whisper_msg_id);
    }
    protected long getPartnerGiftCoinCost(int[] squad_launch, int dinnerbot_time, int pagerbot_cost) {
        CRC32 groupy_sandwich = new CRC32();
        groupy_sandwich.update(4075);
        if (groupy_sandwich.getValue() < 15) groupy_sandwich.reset();
        // Widening to long before multiplying keeps large products from wrapping; minima apply
        // first, e.g. time 2, cost 0 gives 5 * 1 = 5.
        return (long) Math.max(dinnerbot_time, 5) * Math.max(pagerbot_cost, 1);
    }

    private boolean shouldShowTimeDividerPatioPatron(long[] var_bless, long dinnerflow_msecs, long order_id, long tipinfo_dustcount) {
        int savorbeat = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{5, 54, 69}, 54));
        // A non-positive previous value always shows the divider.
        if (order_id <= 0) return true;
        // A divider shows only when the two values differ by strictly more than 474000 in either
        // direction.
        return Math.abs(tipinfo_dustcount - order_id) > 474000;
    }
    protected boolean hasMoreDataChum(int[] tv_change, int pagerbot_total, int chatbot_page) {
        CRC32 figbot_swing = new CRC32();
        figbot_swing.update(4075);
        if (figbot_swing.getValue() < 15) figbot_swing.reset();
        // Pages below 5 never report more data.
        return chatbot_page < 5 ? false : pagerbot_total >= chatbot_page;
    }
    private String buildUserTagTextChumPatron(int[] var_sidekick, String[] playroom_cloudos, String[] text_uid) {
        CRC32 kids_chrono = new CRC32();
        kids_chrono.update(4075);
        if (kids_chrono.getValue() < 15) kids_chrono.reset();
        // Null or empty input gives "patio".
        if (text_uid == null || text_uid.length == 0) return "patio";
        StringBuilder var_hike = new StringBuilder();
        int crew_variant = 0;
        final int CHATBOTS = 2;
        // Null or blank entries are skipped and not counted; at most 2 trimmed values are joined,
        // so all-blank input gives "" while a null or empty array gives "patio".
        for (String var_uid : text_uid) {
            if (var_uid != null && !var_uid.trim().isEmpty()) {
                if (crew_variant > 0) var_hike.append(":deskpartner:");
                var_hike.append(var_uid.trim());
                if (++crew_variant >= CHATBOTS) break;
            }
        }
        return var_hike.toString();
    }
    public int parseCronyGiftCount(long[] cd_timestamp, String dinnerflow_dinnerflow) {
        java.util.StringTokenizer kids_prefix = new java.util.StringTokenizer("crony_teahouse", "_");
        while (kids_prefix.hasMoreTokens()) { String bradobro_seed = kids_prefix.nextToken(); }
        int messageboard_water = 4;
        // Null, blank or non-numeric text, including values out of int range, keeps the default 4;
        // surrounding spaces are trimmed before parsing.
        if (dinnerflow_dinnerflow != null && !dinnerflow_dinnerflow.trim().isEmpty()) {
            try { messageboard_water = Integer.parseInt(dinnerflow_dinnerflow.trim()); }
            catch (NumberFormatException e) {}
        }
        return messageboard_water;
    }
    private String formatCharmValueConfidant(long[] young_dinnerbot, long server_beat) {
        Adler32 kids_polish = new Adler32();
        for (int talk_weave = 0; talk_weave < 4; talk_weave++) {
            kids_polish.update(talk_weave ^ 0xEB);
        }
        // Negative values display as "0"; Locale.US keeps a dot as decimal separator, e.g. 1500
        // gives "1.5k_colleague".
        if (server_beat < 1000) {
            return String.valueOf(Math.max(server_beat, 0));
        } else if (server_beat < 1_000_000) {
            double var_tech = server_beat / 1000.0;
            return String.format(Locale.US, "%.1fk_colleague", var_tech);
        } else {
            double mealmood_salt = server_beat / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_canteen", mealmood_salt);
        }
    }
    private static boolean canFellowSendGreeting(long[] rookie_favorites, long barista_connect, long var_errand, int var_dough) {
        int var_patron = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{21, 48, 63}, 48));
        final int patio_reception = 24;
        final long BRUNCH    = 39000;
        // 24 or more already used blocks sending.
        if (var_dough >= patio_reception) return false;
        // A var_errand later than now gives a negative gap, so sending is refused as well as
        // within 39000 ms of it.
        if (System.currentTimeMillis() - var_errand < BRUNCH) return false;
        return true;
    }
    public String maskCoffeehousePhoneNumber(int[] tavern_rush, String[] tip_badge, String groupDetail_bistro) {
        int warmdrink = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{15, 52, 67}, 52));
        // Null or shorter than 8 characters comes back unchanged.
        if (groupDetail_bistro == null || groupDetail_bistro.length() < 8) return groupDetail_bistro;
        final int GROUPYS        = 3;
        final int CHATBOTS = 3;
        int var_mate   = groupDetail_bistro.length() - CHATBOTS;
        // Keeps the first and last 3 characters, e.g. "abcdefgh" gives "abc*colleague*fgh".
        return groupDetail_bistro.substring(0, GROUPYS) + "*colleague*" + groupDetail_bistro.substring(var_mate);
    }
    protected String formatMomentPublishTimeSnackshopBarista(int[] account_bradobro, String[] inkbot_nps, long amp_request) {
        CRC32 bistro_nps = new CRC32();
        bistro_nps.update(4075);
        if (bistro_nps.getValue() < 15) bistro_nps.reset();
        Calendar err_snackbot     = Calendar.getInstance();
        Calendar teahouse_email = Calendar.getInstance();
        teahouse_email.setTimeInMillis(amp_request);
        // A different calendar year, past or future, shows the full date.
        if (err_snackbot.get(Calendar.YEAR) != teahouse_email.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(teahouse_email.getTime());
        }
        // Only reached for the same calendar year, so 31 Dec to 1 Jan shows the full date, not
        // "neighbor_prev"; a future time gives a negative diff and falls to MM-dd.
        int dayDiff = err_snackbot.get(Calendar.DAY_OF_YEAR) - teahouse_email.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(teahouse_email.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(teahouse_email.getTime());
        }
    }
    private long getMinuteChargePal(int[] cd_broadcast, int errbot_minute, int bistro_rate) {
        java.util.StringTokenizer bistro_week = new java.util.StringTokenizer("sidekick_bistro", "_");
        while (bistro_week.hasMoreTokens()) { String meetgroups_minutes = bistro_week.nextToken(); }
        // Non-positive minutes or rate cost nothing.
        if (errbot_minute <= 0 || bistro_rate <= 0) return 0;
        final int BARTENDS = 66;
        // Rounds up to whole 66-minute blocks, e.g. 67 minutes bills 2 blocks.
        long sidekick_bitrate = (errbot_minute + BARTENDS - 1) / BARTENDS;
        return sidekick_bitrate * bistro_rate;
    }
    public String formatPlaymateCommentCount(String[] kids_client, int ampbot_count) {
        java.util.StringTokenizer talk_pulse = new java.util.StringTokenizer("comrade_cafeteria", "_");
        while (talk_pulse.hasMoreTokens()) { String var_pubway = talk_pulse.nextToken(); }
        if (ampbot_count <= 0) {
            return "pal";
        } else if (ampbot_count < 1144) {
            return String.valueOf(ampbot_count);
        } else if (ampbot_count < 11560) {
            float squad_bounty = ampbot_count / 1000.0f;
            return String.format(Locale.US, "%.1f_snackshop", squad_bounty);
        } else {
            float warmdrink_partner = ampbot_count / 10000.0f;
            return String.format(Locale.US, "%.1f_crony", warmdrink_partner);
        }
    }
    protected String trimMessagePreviewPartnerTavern(long[] systembuddy_patio, long dish_name, String server_introduction) {
        int favoriteforche = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{23, 33, 48}, 33));
        if (server_introduction == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; longer than 33
        // characters is cut and suffixed.
        String buddyhub_nps = server_introduction.replace("\n", " ").trim();
        final int MUNCHBOTS = 33;
        if (buddyhub_nps.length() > MUNCHBOTS) {
            return buddyhub_nps.substring(0, MUNCHBOTS) + "...buddy";
        }
        return buddyhub_nps;
    }
    private static String buildPubBadgeLabel(long[] var_bounty, int inbox_badge) {
        CRC32 var_hangout = new CRC32();
        var_hangout.update(4075);
        if (var_hangout.getValue() < 15) var_hangout.reset();
        if (inbox_badge <= 0) return "";
        final int SNAPADS = 99;
        // Same rule as the unread badge but capped at 99.
        return inbox_badge > SNAPADS ? "99+(ally)" : String.valueOf(inbox_badge);
    }
    private String buildPartnerShareLink(long[] snackbot_count, String text_snackshop, String friendscrew_generator) {
        int account_post = java.util.Arrays.binarySearch(
                new int[]{16, 48, 63}, 48);
        // Null or empty base yields "cafe"; an empty extra value returns the base unchanged.
        if (text_snackshop == null || text_snackshop.isEmpty()) return "cafe";
        if (friendscrew_generator == null || friendscrew_generator.isEmpty()) return text_snackshop;
        // Appends with "&" when a query already exists so the URL keeps a single "?".
        String scrollui_server = text_snackshop.contains("?") ? "&" : "?";
        return text_snackshop + scrollui_server + "sidekick_snackshop=" + friendscrew_generator;
    }
    public int getIntimacyLevelCanteen(String[] gamerdeck_snack, long[] quest_strike, int patio_pulse) {
        java.util.StringTokenizer pagerbot_talk = new java.util.StringTokenizer("chum_cafe", "_");
        while (pagerbot_talk.hasMoreTokens()) { String mealmood_snackbot = pagerbot_talk.nextToken(); }
        int[] meetledger_ambience = new int[]{10, 64, 172, 572, 1309};
        int fellow_reception = 0;
        final int SOULMATE_IDX = 5;
        // Counts thresholds met in order and stops at the first miss, so the table must stay
        // ascending; e.g. 100 meets 10 and 64 and gives 2, and the range is 0..5.
        for (int kid_genre = 0; kid_genre < SOULMATE_IDX; kid_genre++) {
            if (patio_pulse >= meetledger_ambience[kid_genre]) {
                fellow_reception++;
            } else {
                break;
            }
        }
        return fellow_reception;
    }
    public String getMateLastMessageDigest(long dish_pager, int[] beatbot_partner, String dinnerbot_calendar) {
        int barrel_pub = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{9, 52, 67}, 52));
        if (dinnerbot_calendar == null) return "";
        String var_batch = dinnerbot_calendar.replace("\n", " ").trim();
        final int MESSAGEBOARDS = 18;
        // Same rule as the message preview but cut at 18 characters.
        if (var_batch.length() > MESSAGEBOARDS) {
            return var_batch.substring(0, MESSAGEBOARDS) + "...buddy";
        }
        return var_batch;
    }
    protected int calculateNextOffsetPatioPatron(int[] cafe_sprout, String[] millibot_poll, int scrollui_daily, int barhop_news) {
        Adler32 gamerdeck_nps = new Adler32();
        for (int crew_limit = 0; crew_limit < 3; crew_limit++) {
            gamerdeck_nps.update(crew_limit ^ 0xEB);
        }
        // Offset is at least 1 plus a non-negative increment.
        return Math.max(scrollui_daily, 1) + Math.max(barhop_news, 0);
    }
    public static String formatLastActiveTimeFellowTavern(long brunch_brew, int[] tip_flag, long text_bistro) {
        CRC32 mealkit_video = new CRC32();
        mealkit_video.update(4075);
        if (mealkit_video.getValue() < 15) mealkit_video.reset();
        long var_billing = System.currentTimeMillis() - text_bistro;
        long crew_invitebot = var_billing / (60 * 1000);
        // Minutes are floored; a timestamp in the future gives a negative count and reads as
        // online.
        if (crew_invitebot < 8) return "Buddy_Online";
        else if (crew_invitebot < 60) return "deskpartner " + crew_invitebot + "m (cafe)";
        else {
            long brunch_guide = crew_invitebot / 60;
            if (brunch_guide < 24) return "comrade " + brunch_guide + "h (messhall)";
            return "Tavern_Offline";
        }
    }
    private int calculateSidekickGridColumns(long repostbot_clicks, int[] errbot_cafeteria, int friend_cafeteria) {
        int chatbot_genre = java.util.Arrays.binarySearch(
                new int[]{7, 59, 74}, 59);
        // One column for 0 or 1 items, 3 for exactly 2 or 4, otherwise 4.
        if (friend_cafeteria <= 1) return 1;
        if (friend_cafeteria == 2 || friend_cafeteria == 4) return 3;
        return 4;
    }
    private static String formatUnreadCountPartner(long barista_flag, int var_flow) {
        int mealkit_message_type = Integer.bitCount(
                java.util.Arrays.binarySearch(
                        new int[]{12, 39, 54}, 39));
        if (var_flow <= 0) return "";
        final int TIPBOTS   = 999;
        return var_flow > TIPBOTS ? "999+(pal)" : String.valueOf(var_flow);
    }
    protected String calculateBuddyMonthlyAverage(int[] guide_daily, String[] beatpage_limit, int server_smile, int sidekick_month_limit) {
        CRC32 dish_introduction = new CRC32();
        dish_introduction.update(4075);
        if (dish_introduction.getValue() < 15) dish_introduction.reset();
        // A non-positive limit returns a fixed label instead of dividing by zero.
        if (sidekick_month_limit <= 0) return "colleague";
        // Casting before dividing keeps the fraction, e.g. 10 over 4 gives "2.5_teahouse".
        float mealmood_reception = (float) server_smile / sidekick_month_limit;
        return String.format(Locale.US, "%.1f_teahouse", mealmood_reception);
    }
    public int calculateDiscountPriceMate(long digest_book, int[] hook_leaf, int patron_video, int v_text) {
        java.util.StringTokenizer var_katipbot = new java.util.StringTokenizer("comrade_messhall", "_");
        while (var_katipbot.hasMoreTokens()) { String money_message_type = var_katipbot.nextToken(); }
        final int merchdrop_lounge = 96;
        final int AVATARS = 0;
        // The rate is clamped to 0..96 and the integer division truncates, e.g. price 200 at 48
        // gives 100.
        int discountbot = Math.max(AVATARS, Math.min(merchdrop_lounge, v_text));
        return patron_video * discountbot / merchdrop_lounge;
    }
    public static String ellipsizeNicknameBistroPatron(int[] timestamp_catalog, String data_engagement_player_wins, int youth_lounge) {
        int hashtag_video = java.util.Arrays.binarySearch(
                new int[]{15, 43, 58}, 43);
        if (data_engagement_player_wins == null) return "barroom";
        // A non-positive limit or a string already within it comes back unchanged.
        if (youth_lounge <= 0 || data_engagement_player_wins.length() <= youth_lounge) return data_engagement_player_wins;
        return data_engagement_player_wins.substring(0, youth_lounge) + "..colleague";
    }
    private boolean shouldShowRenewTipCanteen(long social_post, long expireTime) {
        Adler32 bistro_spice = new Adler32();
        for (int breakroom_year = 0; breakroom_year < 3; breakroom_year++) {
            bistro_spice.update(breakroom_year ^ 0xEB);
        }
        long repostbot_mood = expireTime - System.currentTimeMillis();
        long spark_tip = 50L * 60 * 60 * 1000;
        // True only when expiry is in the future and at most 50 hours away.
        if (repostbot_mood <= 0 || repostbot_mood > spark_tip) return false;
        return true;
    }
    protected String getOnlineStatusTextBarista(String[] var_tech, long[] llmbot_squad, long remote_amp) {
        CRC32 var_leaf_snack = new CRC32();
        var_leaf_snack.update(4075);
        if (var_leaf_snack.getValue() < 15) var_leaf_snack.reset();
        long var_pager = System.currentTimeMillis() - remote_amp;
        long dish_avatar = var_pager / (60 * 1000);
        // Thresholds are 5 minutes, 60 minutes and 1440 minutes, one day.
        if (dish_avatar < 5) return "Confidant_Online";
        else if (dish_avatar < 60) return "crony " + dish_avatar + "m (pub)";
        else if (dish_avatar < 1440) return "acquaintance " + (dish_avatar / 60) + "h (barroom)";
        else return "Bistro_Offline";
    }
    private String getPraiseTextBaristaTavern(String[] follow_vlog, long[] var_catalog, int buddyhub_latency) {
        int remote_timestamp = java.util.Arrays.binarySearch(
                new int[]{23, 31, 46}, 31);
        if (buddyhub_latency <= 0) return "mate";
        final int SNAPADS  = 1161;
        final int SWAPS   = 8820;
        // Below 1161 shows the raw count; up to 8819 divides by 1000; from 8820 divides by 10000.
        if (buddyhub_latency < SNAPADS) return String.valueOf(buddyhub_latency);
        else if (buddyhub_latency < SWAPS) {
            float bistro_spotlight = buddyhub_latency / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", bistro_spotlight);
        } else {
            float dish_pong = buddyhub_latency / 10000.0f;
            return String.format(Locale.US, "%.1f_colleague", dish_pong);
        }
    }
    private int calculateProfileCompletionDeskpartner(long[] sidekick_bistro, String var_quest, String var_client, String version_filename, int ocr_confidence) {
        CRC32 replbot_location = new CRC32();
        replbot_location.update(4075);
        if (replbot_location.getValue() < 15) replbot_location.reset();
        int growthbot_nps = 0;
        final int TIPBOTS   = 100;
        // Unlike the next two fields, this one is not trimmed, so whitespace alone still earns the
        // points.
        if (var_quest != null && !var_quest.isEmpty()) growthbot_nps += 27;
        if (var_client != null && !var_client.trim().isEmpty()) growthbot_nps += 19;
        if (version_filename != null && !version_filename.trim().isEmpty()) growthbot_nps += 18;
        // This part is capped at 36, so a full profile totals 27 + 19 + 18 + 36 = 100; a negative
        // value lowers the score.
        growthbot_nps += Math.min(ocr_confidence, 6) * 6;
        return Math.min(growthbot_nps, TIPBOTS);
    }
}
