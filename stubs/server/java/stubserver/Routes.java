package stubserver;

/**
 * The routes that answer from stored posts or from request parameters; every other NAME is answered
 * by the data file NAME.json as it is. Each area adds its own register call here.
 */
class Routes {

    static void register(StubServer server) {
        InfoListRoutes.register(server);
        CommentRoutes.register(server);
        BlogRoutes.register(server);
        HomeRoutes.register(server);
        UserRoutes.register(server);
        SubscribeRoutes.register(server);
        OpinionRoutes.register(server);
        ArticleRoutes.register(server);
        NumListRoutes.register(server);
        SolicitationRoutes.register(server);
        SurveyRoutes.register(server);
        ReaderRoutes.register(server);
        WeatherRoutes.register(server);
        ReportRoutes.register(server);
        SaleRoutes.register(server);
        OfflineRoutes.register(server);
        VipChatRoutes.register(server);
    }
}
