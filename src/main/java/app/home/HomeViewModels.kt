package app.home

import com.gardenor.food.home.HomeRecipesListViewModel
import com.gardenor.food.home.today.TodayListViewModel

/**
 * View model de la liste du jour et view model global de l'accueil
 */

class HomeViewModels(

    val listViewModel: TodayListViewModel,

    val globalViewModel: HomeRecipesListViewModel
)
